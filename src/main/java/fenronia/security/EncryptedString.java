package fenronia.security;

import java.io.StreamCorruptedException;

/**
 * EncryptedString holds a String which is written out in encrypted form when
 * the object is serialized, and decrypted again when it is read back in.
 * <p>
 * The encryption is a trivial/basic obfuscation and offers no real protection.
 */
public class EncryptedString implements java.io.Serializable {

	//Class version
	public static final String classVersion = "7.0";

    /**
	 * The plain text held by this object. It is not serialized directly;
	 * writeObject stores it in encrypted form instead.
	 */
	protected transient String text;

    /**
	 * The serialization ID.
	 */
	public static final long serialVersionUID = 8300621011927140978L;

    /**
     * Written ahead of the encrypted payload and checked by readObject. Changing it makes streams
     * written with the old value fail with StreamCorruptedException. It is separate from
     * serialVersionUID.
     */
    public static final byte SERIAL_VERSION = 1;

    //Per-position multipliers used by encrypt() and decrypt().
    private static final int [] PRIMES = new int[] { 43, 23, 57, 31, 41, 29, 37, 61, 53, 19 };

	public EncryptedString(String text){
		this.text = text;
	}

    //===================================
	//Static context
	//===================================

    /**
	 * Perform decryption on the encrypted String.
	 * @param encryptedText, the String containing the encrypted data.
	 * @return the decrypted data.
	 */
	public static String decrypt(String encryptedText) {
		// Each byte takes two hex digits, so a trailing odd character is ignored. Non-hex input
		// makes parseInt throw NumberFormatException.
		byte [] textData = new byte[encryptedText.length()/2];
		//Iterate through characters encrypted/decrypted one byte at a time...
		for(int i=0; i < textData.length;i++){
			int sub = Integer.parseInt(encryptedText.substring(i*2,(i+1)*2),16);
            int prime = PRIMES[i%PRIMES.length];

			//Decode the encrypted byte to determine which byte was mapped to it...
			int remainder = sub % prime;
			// Finds how many multiples of 256 encrypt dropped. Example: 'A' (65) at position 0
			// gives 65*43 = 2795, and 2795 % 256 = 235 ("eb"). Here 235 % 43 = 20, the loop stops
			// with group 10, and (235 + 2560) / 43 = 65.
			int group = 0;
			for(int candidate = 0; candidate < prime; candidate++, group++){
				int mapped = ((256 * candidate/prime) +1)*prime%256;
				int mappedRemainder = mapped%prime;
				if(mappedRemainder != remainder)continue;
				break;
			}
			int decrypted = (byte) ((sub+256*group)/prime);
			if(decrypted>127)decrypted -=256;
			textData[i] = (byte) decrypted;
		}
		// Bytes become text in the platform default charset, matching getBytes in encrypt. A round
		// trip needs the same default on both sides.
		return new String(textData);
	}

    /**
	 * Perform encryption on the given String.
	 * @param text, the text used for encryption.
	 * @return The encrypted data.
	 */
	public static String encrypt(String text){
		// Each byte is multiplied by the prime for its position, cycling every ten bytes, and kept
		// mod 256.
		byte [] chars = text.getBytes();
		StringBuffer encrypted = new StringBuffer();
		for(int i=0;i<chars.length;i++){
			byte byt = chars[i];
			int value = (byt & 0xff) * PRIMES[i%PRIMES.length] % 256;
			String hexVal = Integer.toHexString(value);
			// Pads to two digits so decrypt can split the text into fixed pairs.
			if(hexVal.length() <2){
				encrypted.append('0').append(hexVal);
			}
			else{
				encrypted.append(hexVal);
			}
		}
		return encrypted.toString();
	}

    //===================================
	//Object context
	//===================================

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if(obj != null && obj instanceof EncryptedString){
			EncryptedString mask = (EncryptedString)obj;
			return mask.text.equals(this.text);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Matches equals: both use only the plain text.
		return text.hashCode();
	}

    /**
     * Reads in the order writeObject wrote: default fields, version byte, payload length, then the
     * payload.
     */
    private void readObject(java.io.ObjectInputStream input) throws java.io.IOException, ClassNotFoundException {
        input.defaultReadObject();
        byte streamVersion = input.readByte();
        if(streamVersion == SERIAL_VERSION){
	        //read in first the size of the encrypted data, then the actual encrypted data...
			int length = input.readInt();
			byte [] encrypted = new byte[length];

			//read through encrypted bytes
            input.readFully(encrypted);
            this.text = EncryptedString.decrypt(new String(encrypted));
        }
        else{
            throw new StreamCorruptedException("Incompatible SERIAL_VERSION for "+getClass().getName()+": "+streamVersion);
        }
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	final public String toString() {
		// Returns the plain text, not the encrypted form.
		return text;
	}

	private void writeObject(java.io.ObjectOutputStream output) throws java.io.IOException {
		// Encrypting before defaultWriteObject means a failure here leaves nothing written for
		// this object.
		String encrypted = EncryptedString.encrypt(this.text);
		byte [] textData = encrypted.getBytes();

		output.defaultWriteObject();
		//Write out version of this object
		output.writeByte(SERIAL_VERSION);

		//write size of encrypted data
		output.writeInt(textData.length);

		//write out bytes
		output.write(textData);
		output.flush();
	}
	/* end Object context*/

	//Reflect on class to print out its name and version
	static Class encryptedStringClass;

	public static void main(String[] args) {
		if(args.length != 1){
			System.out.println("Usage: java "+(encryptedStringClass == null?(encryptedStringClass = classForName("fenronia.security.EncryptedString")):encryptedStringClass).getName()+" { -version | <string-to-encrypt> }");
		}
		else if(args[0].equalsIgnoreCase("-version")){
			System.out.println((encryptedStringClass == null?(encryptedStringClass = classForName("fenronia.security.EncryptedString")):encryptedStringClass).getName()+" version \""+classVersion+"\"");
		}
		else{
			String encrypted = encrypt(args[0]);
			System.out.println("Encrypted: "+encrypted);
			System.out.println("Decrypted: "+decrypt(encrypted));
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an error, so callers need no try block.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
