package com.evrilin.library.energyhttp.core;

/**
 * Why a call failed.
 */
public interface IFailure {

    String getMessage();

    void setMessage(String message);

    interface Factory {

        /**
         * The server answered, but its envelope says it failed.
         */
        IFailure create(ISource source);

        /**
         * The server answered with an HTTP error, or with a body that is no envelope.
         */
        IFailure create(int responseCode, String responseMessage);

        /**
         * The call did not get an answer.
         */
        IFailure create(Exception exception);
    }
}
