/*
 * Holds the server base URL, read from a system property when the class loads; being non-final, it
 * can also be reassigned.
 */
package com.obtaria.global;

/**
 * Server addresses. BASE_URL ends with '/'; the system property obtaria.baseUrl points it elsewhere (tests: the stub backend).
 */
public class AppUrls {
    public static String BASE_URL = System.getProperty("obtaria.baseUrl", "http://127.0.0.1:8080/");
}
