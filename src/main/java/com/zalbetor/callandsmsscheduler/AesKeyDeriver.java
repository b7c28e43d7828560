/*
 * Turns a password into raw AES key bytes. The password's UTF-8 bytes seed a SHA1PRNG random
 * source, and an AES key generator set to 128 bits draws its key from that source. FileCipher
 * calls this with the same password for both encryption and decryption.
 */
package com.zalbetor.callandsmsscheduler;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKeyDeriver {
    //Derives an AES key from the specified password
    public static byte[] deriveAesKey( String password ) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchProviderException {
      //Encode the password as a byte array
      byte[] keyStart = password.getBytes( "UTF-8" );

      //Use the password bytes to seed a PRNG
      KeyGenerator kgen = KeyGenerator.getInstance( "AES" );
      // The provider is requested by the name "Crypto"; if no provider has that name, getInstance
      // throws NoSuchProviderException to the caller.
      SecureRandom sr = SecureRandom.getInstance( "SHA1PRNG", "Crypto" );
      sr.setSeed( keyStart );
      // 128 bits means getEncoded below returns a 16-byte array.
      kgen.init( 128, sr );

      //Generate the resulting key
      SecretKey skey = kgen.generateKey();
      byte[] key = skey.getEncoded();

      return key;
    } 
    
}
