package com.altebex.game.event;

/**
 * Posted on the bus's "login" key when a user has logged in.
 */
public class LoginEvent {
    /**
     * The only type value this class defines.
     */
    public static final int LOGIN = 1;

    private final int type;
    private final boolean auto;

    public LoginEvent(int type, boolean auto) {
        this.type = type;
        this.auto = auto;
    }
}
