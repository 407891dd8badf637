package ftp;

import java.io.IOException;

/**
 * This exception is used to wrap checked exceptions thrown by lower layers.
 * This class may take three forms:
 * <ul>
 * <li>An exception with a nested throwable cause and a detail message</li>
 * <li>An exception with a nested throwable cause and no detail message</li>
 * <li>An exception with no nested throwable cause but with a detail message</li>
 * </ul>
 */

public class BaseIOException extends IOException {

	/**
	 * Constructs an instance of <code>BaseIOException</code> with no detail
	 * message or cause.
	 */

	public BaseIOException() {
		super();
	}

	/**
	 * Constructs a <code>BaseIOException</code> with a provided detail message
	 * and no cause.
	 * 
	 * @param message
	 *            the message describing the reason for this exception
	 */

	public BaseIOException(String message) {
		super(message);
	}

	/**
	 * Constructs a <code>BaseIOException</code> with a provided cause. The
	 * detail message is taken from the cause.
	 * 
	 * @param cause
	 *            the throwable cause of this exception
	 */

	public BaseIOException(Throwable cause) {
		// The message is copied from the cause, so a null cause throws NullPointerException here.
		// A cause without a message leaves this exception's message null.
		super(cause.getMessage());
		this._cause = cause;
	}

	/**
	 * Constructs a <code>BaseIOException</code> with a provided detail message
	 * and cause.
	 * 
	 * @param message
	 *            the message describing the reason for this exception
	 * @param cause
	 *            the throwable cause of this exception
	 */

	public BaseIOException(String message, Throwable cause) {
		super(message);
		this._cause = cause;
	}

	/**
	 * Returns the throwable cause of this exception or <code>null</code> if the
	 * cause is nonexistent or unknown.
	 * 
	 * @return the throwable cause of this exception or <code>null</code> if the
	 *         cause is nonexistent or unknown
	 */

	public Throwable getCause() {
		return this._cause;
	}

	/**
	 * Returns the throwable cause of this exception or <code>null</code> if the
	 * cause is nonexistent or unknown.
	 * 
	 * @return the throwable cause of this exception or <code>null</code> if the
	 *         cause is nonexistent or unknown
	 */

	public Throwable getInnerThrowable() {
		return this._cause;
	}

	/**
	 * Initializes the cause of the this <code>BaseIOException</code> instance.
	 * 
	 * @param cause
	 *            the cause of the this <code>BaseIOException</code> instance
	 * @return a reference to this <code>BaseIOException</code> instance
	 */

	public Throwable initCause(Throwable cause) {
		// Unlike Throwable.initCause, this may be called any number of times and simply replaces
		// the stored cause.
		this._cause = cause;
		return this;
	}

	/**
	 * The cause lives in this field, not in Throwable's own slot, so getCause, getInnerThrowable
	 * and initCause must all read and write this field to stay consistent.
	 */
	private Throwable _cause;
}
