package com.skt.tgiftcore.downloader;

/**
 * Carries an error code and its own message. getMessage returns this field rather than the message
 * kept by Exception.
 */
public class DownloaderException extends RuntimeException{
	
	private int    errorCode = -1;
	private String message;
	private int    subCode = -1;
	
	/**
	 * message stays null here, whereas the code-only constructor sets it to "".
	 */
	public DownloaderException() {
		this.errorCode = -1;
	}
	
	/**
	* Download manager exception(Error code)
	* @param  errorCode  error code
	*/
	public DownloaderException(final int errorCode)
	{
		this.errorCode = errorCode;
		this.message = "";
	}
	
	/**
	* Get the sub code
	* @return int    sub code
	*/
	public int getSubCode()
	{
		return subCode;
	}
		
	/**
	* Download manager exception(Error code, Error message)
	* @param  errorCode  error code
	* @param  message    error message
	*/
	public DownloaderException(final int errorCode, final String message) {
		this.errorCode = errorCode;
		this.message = message;
	}	
	
	/**
	* Set the message info
	* @param  message    error message
	*/
	public void setMessage(final String message) {
		this.message = message;
	}
	
	/**
	* Set the error code
	* @param  errorCode  error code
	*/
	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}
	
	/**
	* Get the error code
	* @return int    error code
	*/
	public int getErrorCode()
	{
		return errorCode;
	}
	
	/**
	* Get the message info
	* @return String - error message
	*/
	@Override
	public String getMessage() {
		return message;
	}
}
