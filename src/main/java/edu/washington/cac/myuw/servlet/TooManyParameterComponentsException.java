/*
 * Signals that paramSplit2 met a token beyond the requested field count; it is thrown before that
 * token would overrun the result array.
 */
package edu.washington.cac.myuw.servlet;

/**
 *
 * Split operation found too many components.
 *
 */
public class TooManyParameterComponentsException extends WrongNumberOfParameterComponentsException {

   public TooManyParameterComponentsException() {
   super();
    }

   public TooManyParameterComponentsException(String s) {
   super(s);
    }

} // TooManyParameterComponentsException
