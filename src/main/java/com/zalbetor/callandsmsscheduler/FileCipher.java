/*
 * Encrypts and decrypts whole files with AES, streaming them through a CipherOutputStream in 1 KB
 * chunks. The static encrypt and decrypt methods work on caller-supplied streams and close only
 * the output stream. encryptFile and decryptFile open the files, derive the same key from one
 * fixed password through AesKeyDeriver, and call those methods. The file methods print any
 * exception and return nothing, so callers cannot tell whether the work succeeded.
 */
package com.zalbetor.callandsmsscheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class FileCipher {
	/**
	 * Encrypts a stream of data.
	 * 
	 * @param key
	 *            the AES key
	 * @param in
	 *            an input stream of the raw file data
	 * @param fos
	 *            an output stream to write the encrypted file data to
	 * @throws IOException
	 *             if there is trouble in closing the CipherOutputStream or
	 *             FileOutputStream
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 */
	public static void encrypt(SecretKey key, InputStream in,
			OutputStream fos) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// Assume a file stream is passed in for the output stream
		
		CipherOutputStream cos;
		// Initialize cipher engine
		try {
			// "AES" without a mode or padding leaves both to the provider's default, so decrypt
			// must use the same transformation string to read the output back.
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			cos = new CipherOutputStream(fos, cipher);
		} catch (Throwable e) {
			// If the cipher cannot be set up, the output stream is closed here and the original
			// exception is rethrown, because the finally block below is never reached on this
			// path.
			fos.close();
			throw e;
		}

		try {
			// Output cipher text
			final byte[] buffer = new byte[1024];
			int count;
			// read returns -1 only at end of stream; a read of zero bytes writes nothing and the
			// loop goes on.
			while ((count = in.read(buffer)) >= 0) {
				cos.write(buffer, 0, count);
			}
		} finally {
			// Closing the cipher stream writes the final padded block and also closes the caller's
			// output stream; the input stream is left open for the caller.
			cos.close();
		}
	}

	/**
	 * Decrypts a stream of data.
	 * 
	 * @param key
	 *            the AES key
	 * @param in
	 *            an input stream of the encrypted file data
	 * @param out
	 *            an output stream to write the decrypted file data to
	 * @throws IOException
	 *             if there is trouble in closing the CipherOutputStream or
	 *             FileOutputStream
	 */
	public static void decrypt(SecretKey key, InputStream in,
			OutputStream out) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// Assume a file stream is passed in for the result to be output to

		CipherOutputStream cos;
		// Initialize cipher engine
		try {
			final Cipher cipher = Cipher.getInstance("AES");
			
			cipher.init(Cipher.DECRYPT_MODE, key);
			cos = new CipherOutputStream(out, cipher);
		} catch (Throwable e) {
			// As in encrypt, a failed setup closes the output before the exception leaves the
			// method.
			out.close();
			throw e;
		}
		try {
			// Output plain text
			final byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) >= 0) {
				cos.write(buffer, 0, count);
			}
		} finally {
			// The last block is checked and unpadded only at close, so an error in the ciphertext
			// can show up here instead of during the loop.
			cos.close();
		}

	}

	public void encryptFile(File inFile, File outFile) {
		try {
			// The key is derived again on every call; the same password is used in decryptFile so
			// that the two produce matching keys.
			byte[] derivedKey = AesKeyDeriver
					.deriveAesKey("ENCRYPTION_PASSWORD_PLACEHOLDER");
			SecretKey key = new SecretKeySpec(derivedKey, "AES");

			InputStream in = new FileInputStream(inFile);
			try {
				// If this open fails, the finally block still closes the input file; once encrypt
				// has the stream it takes care of closing it.
				OutputStream out = new FileOutputStream(outFile);

				encrypt(key, in, out);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Errors stop here after printing; a partly written output file may remain.
			e.printStackTrace();
		}
	}

	public void decryptFile(File inFile, File outFile) {
		try {
			// Uses the same password string as encryptFile so the derived key matches.
			byte[] derivedKey = AesKeyDeriver
					.deriveAesKey("ENCRYPTION_PASSWORD_PLACEHOLDER");
			SecretKey key = new SecretKeySpec(derivedKey, "AES");

			InputStream in = new FileInputStream(inFile);
			try {
				OutputStream out = new FileOutputStream(outFile);

				decrypt(key, in, out);
			} finally {
				// Only the input file is closed here; decrypt closes the output stream itself.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
