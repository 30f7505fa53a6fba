package com.renvozo.library.account.event;

/**
 * Posted on the event bus when the login screen closes.
 */
public class LoginCloseEvent {
}
