/*
 * Checked exception raised when a key is seen twice, carrying a message.
 */
package GarneZo;

public class DuplicateKeyException extends Exception 
{
	private static final long serialVersionUID = 1L;

	public DuplicateKeyException(String msg)   
	{    
		super(msg);
	}
}
