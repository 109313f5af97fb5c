/*
 * Signals that paramSplit2 found fewer delimited tokens than the requested field count; callers
 * may catch it as WrongNumberOfParameterComponentsException.
 */
package edu.washington.cac.myuw.servlet;

/**
 *
 * Split operation couldn't find enough components.
 *
 */
public class TooFewParameterComponentsException extends WrongNumberOfParameterComponentsException {

   public TooFewParameterComponentsException() {
   super();
    }

   public TooFewParameterComponentsException(String s) {
   super(s);
    }

} // TooFewParameterComponentsException
