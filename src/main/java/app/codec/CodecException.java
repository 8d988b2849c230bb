package app.codec;

import app.support.ChainedException;

/**
 * Thrown when a codec can't encode or decode its data.
 */
public class CodecException extends ChainedException{

	public CodecException(String message){
		super(message);
	}


	/**
	 * Wraps a failure from an underlying call, kept as its cause.
	 */
	public CodecException(Throwable cause){
		super(cause);
	}

}
