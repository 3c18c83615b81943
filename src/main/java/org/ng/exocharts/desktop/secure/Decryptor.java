package org.ng.exocharts.desktop.secure;

import java.lang.ref.Cleaner;

import javax.crypto.SecretKey;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.service_layer.DesktopUACResponse;
import org.ng.exocharts.desktop.service_layer.UacDesktopJsonV2;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * Entry point for the protected data of the program: the sign-in answer, the stored tokens, the
 * template files and the bundled resources. This build carries no key and no decoder, so every
 * member that would decode, decrypt or encrypt throws instead; the plain JSON envelope of the
 * sign-in answer and the session holders work as usual.
 */
public class Decryptor {

    /**
     * Shared by SecureKey and SecureByteArray, whose wipers run through it.
     */
    static final Cleaner cleaner = Cleaner.create();

    /**
     * Local name of the signed-in user; blank when no one is signed in.
     */
    public static final SimpleStringProperty currentUserName = new SimpleStringProperty("");

    /**
     * True after the licence of the last sign-in turned out to belong to another machine.
     */
    public static final SimpleBooleanProperty hwidMismatch = new SimpleBooleanProperty();

    /**
     * Licence of the current session, as applied by applyUac; null when there is none.
     */
    public static final SimpleObjectProperty<UacDesktopJsonV2> currentUac = new SimpleObjectProperty<>();

    private static final String NO_DECODER = "No decoder is available in this build";

    public Decryptor() {
    }

    /**
     * Reads the plain JSON envelope of a sign-in answer (payload, status, rolex). Text that is not
     * JSON throws; an empty text throws as well, since it holds no envelope.
     */
    public static DesktopUACResponse parseResponse(String body) {
        DesktopUACResponse response = AppContext.Json.fromJson(body, DesktopUACResponse.class);
        if (response == null) {
            throw new IllegalArgumentException("Empty sign-in response");
        }
        return response;
    }

    /**
     * The payload of the envelope is encrypted; it is not decrypted here, so this always throws.
     */
    public static UacDesktopJsonV2 decryptPayload(DesktopUACResponse response) throws SecureException {
        throw noDecoder(new Decryptor());
    }

    /**
     * Makes the licence the current one. Null clears it.
     */
    public static void applyUac(UacDesktopJsonV2 uac) {
        currentUac.set(uac);
    }

    /**
     * The key of the stored tokens and template files. No key is held, so this always throws.
     */
    public static SecretKey getKey() throws SecureException {
        throw noDecoder(new Decryptor());
    }

    public static SecretKey secretKey() throws SecureException {
        return getKey();
    }

    /**
     * The material the key of the bundled resources is derived from. None is held, so this
     * always throws.
     */
    public static byte[] getKeyMaterial() throws SecureException {
        throw noDecoder(new Decryptor());
    }

    /**
     * Embedded encoded strings are not decoded here, so this always throws.
     */
    static byte[] decode(String encoded) {
        throw new IllegalStateException(NO_DECODER);
    }

    /**
     * Always throws: nothing is decrypted in this build.
     */
    public String decrypt(SecretKey key, String data) throws SecureException {
        throw noDecoder(this);
    }

    /**
     * Always throws: without the key nothing can be written that decrypt would read back.
     */
    public String encrypt(SecretKey key, String data) throws SecureException {
        throw noDecoder(this);
    }

    /**
     * SecureException keeps only its cause, so the reason travels in the cause.
     */
    private static SecureException noDecoder(Decryptor context) {
        return new SecureException(context, NO_DECODER, new UnsupportedOperationException(NO_DECODER));
    }
}
