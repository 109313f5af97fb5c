package edu.washington.cac.myuw.util;

/**
 * Coder is the HTML coder.  It encodes <tt>&amp;'"()&lt;&gt;</tt> to character entity sequences.
 *
 */
public class Coder
{
    private Coder() {}

    private final static String leftp   = "&#40;"     ;
    private final static String rightp  = "&#41;"     ;
    private final static String dquote  = "&#34;"     ;
    private final static String amp     = "&#38;"     ;
    private final static String apostrophe    = "&#39;"     ;
    private final static String lt      = "&lt;"      ;
    private final static String gt      = "&gt;"      ;

    /**
     * Encodes <PRE>&amp;'"()&lt;&gt;</PRE>
     * @param in
     */
    public static String HTMLencode(String in)
    {
        // Null is rejected with an exception rather than treated as an empty string.
        if(in == null)
        {
            throw new IllegalArgumentException("Coder::HTMLencode null parameter." );
        }

        // When none of the special characters occur, the same instance is returned and nothing is
        // copied.
        if(in.indexOf('"') == -1      &&
           in.indexOf('\'') == -1     &&
           in.indexOf('(') == -1      &&
           in.indexOf(')') == -1      &&
           in.indexOf('&') == -1      &&
           in.indexOf('<') == -1      &&
           in.indexOf('>') == -1
           )
            return in;

        StringBuffer result = new StringBuffer();
        // Each character is replaced on its own and the output is never scanned again, so the '&'
        // inside an appended entity is not encoded a second time. For example, "a<b" becomes
        // "a&lt;b".
        for(int i = 0; i < in.length(); i++)
        {
            if(in.charAt(i) == '&')
            {
                result.append(amp);
            }
            else if(in.charAt(i) == '"')
            {
                result.append(dquote);
            }
            else if(in.charAt(i) == '\'')
            {
                result.append(apostrophe);
            }
            else if(in.charAt(i) == '<')
            {
                result.append(lt);
            }
            else if(in.charAt(i) == '>')
            {
                result.append(gt);
            }
            else if(in.charAt(i) == '(')
            {
                result.append(leftp);
            }
            else if(in.charAt(i) == ')')
            {
                result.append(rightp);
            }
            else
            {
                result.append(in.charAt(i));
            }
        }

        return result.toString();

    }

    /**
     * Like HTMLencode, but leaves ampersands untouched.
     */
    public static String HtmlSave(String in)
    {
        if(in == null)
        {
            throw new IllegalArgumentException("Coder::HTMLencode null parameter." );
        }

        // '&' is left out of this check and out of the loop, so text that already holds entities
        // such as "&lt;" passes through unchanged. A bare '&' also stays raw.
        if(in.indexOf('"') == -1      &&
           in.indexOf('\'') == -1     &&
           in.indexOf('(') == -1      &&
           in.indexOf(')') == -1      &&
           in.indexOf('<') == -1      &&
           in.indexOf('>') == -1
           )
            return in;

        StringBuffer result = new StringBuffer();
        for(int i = 0; i < in.length(); i++)
        {
            if(in.charAt(i) == '"')
            {
                result.append(dquote);
            }
            else if(in.charAt(i) == '\'')
            {
                result.append(apostrophe);
            }
            else if(in.charAt(i) == '<')
            {
                result.append(lt);
            }
            else if(in.charAt(i) == '>')
            {
                result.append(gt);
            }
            else if(in.charAt(i) == '(')
            {
                result.append(leftp);
            }
            else if(in.charAt(i) == ')')
            {
                result.append(rightp);
            }
            else
            {
                result.append(in.charAt(i));
            }
        }

        return result.toString();

    }




    private final static String sq        = "%27";

    /**
     * Encodes single quotes with %27's and spaces with '+'.
     * @param in
     */
    public static String SQencode(String in)
    {
        if(in == null)
        {
            throw new IllegalArgumentException("Coder::SQencode null parameter." );
        }

        // For example, "it's ok" becomes "it%27s+ok". A string with no quote or space is returned
        // as is.
        if(in.indexOf('\'') == -1 && in.indexOf(' ') == -1)
            return in;


        // Four times the length is more than the worst case, where every character becomes three.
        StringBuffer result = new StringBuffer(in.length() * 4);
        for(int i = 0; i < in.length(); i++)
        {
            if(in.charAt(i) == '\'')
            {
                result.append(sq);
            }
            else if(in.charAt(i) == ' ')
            {
                result.append('+');
            }
            else
            {
                result.append(in.charAt(i));
            }
        }

        return result.toString();
    }


}
