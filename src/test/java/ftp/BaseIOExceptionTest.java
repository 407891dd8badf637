/*
 * Checks that initCause returns the same exception it was called on, and that getCause then
 * reports the given cause.
 */
package ftp;

import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.junit.Test;

public class BaseIOExceptionTest {
	@Test
	public void initCauseReturnsTheExceptionItself() {
		IOException cause = new IOException("socket closed");
		BaseIOException wrapper = new BaseIOException("transfer failed");
		assertSame(wrapper, wrapper.initCause(cause));
		assertSame(cause, wrapper.getCause());
	}
}
