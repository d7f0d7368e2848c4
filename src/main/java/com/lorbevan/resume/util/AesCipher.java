/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding. The key is built once in
 * the constructor from the SHA-256 hash of a fixed string, and the IV comes either from the MD5
 * hash of caller text or from a shared default. encryptString Base64-encodes the text, encrypts
 * those Base64 bytes and Base64-encodes the ciphertext; decryptString undoes the outer Base64,
 * decrypts, then undoes the inner Base64. The single Cipher is re-initialised with the stored key
 * and IV on every call, so one instance can encrypt and decrypt in any order. Every failure is
 * reported through ToastUtils.printError and rethrown as ResponseException.
 */
package com.lorbevan.resume.util;

import com.lorbevan.resume.exception.ResponseException;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher with a 256-bit key derived by SHA-256
 *
 */
public class AesCipher {

  /**
   * Fixed 16-byte IV shared by every instance built without IV text; AES-CBC needs an IV of
   * exactly one 16-byte block.
   */
  private static final IvParameterSpec defaultIv = new IvParameterSpec(
          new byte[16]);

  private Key key;

  private IvParameterSpec iv;

  private Cipher cipher;

  public AesCipher() throws ResponseException {
    this(null);
  }

  public AesCipher(String ivData) throws ResponseException {
    // SHA-256 yields 32 bytes, so the key is AES-256, and every instance derives the same key.
    key = new SecretKeySpec(hashString("SHA-256", "AES_KEY_PLACEHOLDER"),
            "AES");

    if (ivData != null) {
      // MD5 output is 16 bytes, matching the block size the CBC IV requires; equal ivData strings
      // give equal IVs.
      iv = new IvParameterSpec(hashString("MD5", ivData));
    } else {
      iv = defaultIv;
    }

    initCipher();
  }

  private void initCipher() throws ResponseException {
    try {
      cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    } catch (NoSuchAlgorithmException e) {
      ToastUtils.printError(e);
      throw new ResponseException(
              "Create cipher failed becauseof NoSuchAlgorithmException");
    } catch (NoSuchPaddingException e) {
      ToastUtils.printError(e);
      throw new ResponseException(
              "Create cipher failed becauseof NoSuchPaddingException");
    }
  }

  private static byte[] hashString(String type, String input)
          throws ResponseException {
    try {
      byte[] data = input.getBytes("UTF-8");
      return digest(type, data);
    } catch (UnsupportedEncodingException e) {
      ToastUtils.printError(e);
      throw new ResponseException(
              "Encryptor getHash failed becauseof UnsupportedEncodingException");
    }
  }

  private static byte[] digest(String algorithm, byte[] data)
          throws ResponseException {
    try {
      MessageDigest digest = MessageDigest.getInstance(algorithm);
      digest.update(data);
      return digest.digest();
    } catch (NoSuchAlgorithmException e) {
      ToastUtils.printError(e);
      throw new ResponseException(
              "Encryptor getHash failed becauseof NoSuchAlgorithmException");
    } catch (Exception e) {
      ToastUtils.printError(e);
      throw new ResponseException(
              "Encryptor getHash failed becauseof Exception");
    }
  }

  public String encryptString(String text) throws ResponseException {
    try {
      byte[] bytes = text.getBytes("UTF-8");
      char[] chars = Base64Codec.encodeToChars(bytes);
      return encrypt(new String(chars).getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      ToastUtils.printError(e);
      throw new ResponseException(
              "Encrypt failed becauseof UnsupportedEncodingException");
    }
  }

  public String encrypt(byte[] bytes) throws ResponseException {
    try {
      cipher.init(Cipher.ENCRYPT_MODE, key, iv);
      byte[] encrypted = cipher.doFinal(bytes);
      char[] chars = Base64Codec.encodeToChars(encrypted);
      return new String(chars);
    } catch (Exception e) {
      ToastUtils.printError(e);
      throw new ResponseException("Encrypt failed becauseof Exception");
    }

  }

  public String decryptString(String ciphered) throws ResponseException {
    return decrypt(Base64Codec.decodeToBytes(ciphered));
  }

  /**
   * Round-trips only with encryptString, whose inner Base64 layer this method removes after
   * decrypting and reading the result as UTF-8.
   */
  public String decrypt(byte[] ciphered) throws ResponseException {
    try {
      cipher.init(Cipher.DECRYPT_MODE, key, iv);
      byte[] data = cipher.doFinal(ciphered);
      String base64 = new String(data, "UTF-8");
      return Base64Codec.decodeToString(base64);
    } catch (Exception e) {
      ToastUtils.printError(e);
      throw new ResponseException("Decrypt failed becauseof Exception");
    }
  }
}
