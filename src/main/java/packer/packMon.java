/*
 * Watches an EdgePacker from its own thread. Each pass clears packer.bIsOk, waits, then counts a
 * failure if the packer has died or has not set the flag again; a healthy check resets failCount
 * to zero.
 */
package packer;

public class packMon extends Thread {
        public boolean bRunning = true;
        public boolean bError = false;
        public EdgePacker packer = null;
        
        public packMon(EdgePacker packerProcess) {
            super("PackMon");
            this.packer = packerProcess;
        }

        public void run() {
            int failCount = 0;
            int snoozeTime = 250;
            int sleeping = 0;
            this.bRunning = true;
            this.setPriority( Thread.MIN_PRIORITY );
            try {
                while (this.bRunning) {

                    packer.bIsOk = false;

                    // With snoozeTime 250 and a step of 500, the counter goes below zero after one
                    // iteration, so each pass sleeps exactly 500 ms.
                    for (sleeping = snoozeTime;sleeping > 0 && bRunning; sleeping -= 500)
                    {
                        Thread.sleep(500);
                    }

                    if (!packer.isAlive() || !packer.bIsOk ) {
                        failCount ++;
                    } else {
                        failCount = 0;
                    }
                }

            } catch (InterruptedException ex) {
		ex.printStackTrace();
            }
        }
}
