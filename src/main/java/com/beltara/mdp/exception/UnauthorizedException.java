package com.beltara.mdp.exception;

/**
 * The open API refused the token (HTTP 401), or a new token could not be had.
 */
public class UnauthorizedException extends Exception {

    public UnauthorizedException() {
        super("unauthorized");
    }
}
