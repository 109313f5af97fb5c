package edu.washington.cac.myuw.servlet;

/**
 *
 * Thrown when a parameter's value can't be split into the correct number of
 * pieces.
 *
 */
public class WrongNumberOfParameterComponentsException extends ParameterException {

   /**
    * This is the base class for count errors, so a single catch handles both the too-few and
    * too-many cases.
    */
   public WrongNumberOfParameterComponentsException() {
   super();
    }

   public WrongNumberOfParameterComponentsException(String s) {
   super(s);
    }

} // WrongNumberOfParameterComponentsException
