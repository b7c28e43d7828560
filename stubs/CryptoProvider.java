/*
 * Stand-in for the "Crypto" security provider that old Android platforms shipped and this host
 * lacks. AesKeyDeriver asks it for SecureRandom "SHA1PRNG"; here that is the JDK's own SHA1PRNG,
 * which gives the same key for the same password. Install it with Security.addProvider.
 */
package com.zalbetor.callandsmsscheduler;

import java.security.Provider;

public class CryptoProvider extends Provider {

	public CryptoProvider() {
		super("Crypto", "1.0", "Stand-in for the platform's Crypto provider");
		put("SecureRandom.SHA1PRNG", "sun.security.provider.SecureRandom");
	}
}
