package com.jallatec.iwallsdk.entity;

import java.security.PrivateKey;
import java.security.PublicKey;

/** An EC key pair; the private key is null where the engine keeps it inside. */
public class ECKeyPair {
    private final PrivateKey privateKey;
    private final PublicKey publicKey;

    public ECKeyPair(PrivateKey privateKey, PublicKey publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
