package edu.washington.cac.myuw.util;

import java.net.URLDecoder;

/**
 * Handles encodings for the following values:
 * <PRE>  ' " ( ) % \n \r |  and the tab constant (char 156)</PRE>
 */
public class MyUWURLCoder 
{
    public static final String DQ  = "%22"  ;
    public static final String SQ  = "%27"  ;
    public static final String PCT = "%25"  ;
    public static final String OP  = "%28"  ;
    public static final String CP  = "%29"  ;

    public static final String BAR = "%7C"  ;
    public static final String TAB = "%09"  ;
    public static final String CR  = "%0D"  ;
    public static final String LF  = "%0A"  ;
    public static final char sq    = '\''   ;
    public static final char dq    = '"'    ;
    public static final char op    = '('    ;
    public static final char cp    = ')'    ;
    public static final char cr    = '\r'   ;
    public static final char lf    = '\n'   ;
    public static final char pct   = '%'    ;
    public static final char bar   = '|'    ;
    public static final char tab   = ((char) 156) ;




    /**
     * Use to determine how to progressively encode strings too long
     * to be encoded in a single buffer.  This will tell you the
     * last character to be encoded to ensure the encoded size of
     * the string is less than, or equal to, bufferSize.
     *
     * @param bufferSize max size to fill.
     * @param s         String to be encoded.
     * @throws IllegalArgumentException if s is null.
     * @return  the index within s of the last character which fits within bufferSize
     */
    public static int fitStringToBuffer(String s, int bufferSize) throws IllegalArgumentException
    {
        int outSize = 0;

        if(s == null)
            throw new IllegalArgumentException("MyUWURLCoder: fitStringToBuffer, null argument");

        // An encodable character costs three output characters, as in "%27", and any other
        // character costs one. With bufferSize 10, "(encod%d)" reaches 8 at 'd', then '%' brings
        // the total to 11, so 5 is returned.
        for(int i = 0; i < s.length(); i++)
        {
            if(isEncodeable(s.charAt(i)))
                outSize += 3;
            else
                outSize += 1;

            // A result of -1 means that even the first character does not fit.
            if(outSize > bufferSize)
                return i -1;
        }
        // The whole string fits. For an empty string this is also -1.
        return s.length() -1;
    }

    /**
     * Sees if character is needed to be encoded.
     * @see #encode
     * @param ch
     * @return true if encoding is necessary.
     */
    public static boolean isEncodeable(char ch)
    {
        boolean result;
        // This case list must match the switch in encode, or the sizes counted by
        // fitStringToBuffer stop matching the real output. Switch labels require these char fields
        // to be compile-time constants.
        switch(ch)
            {
            case cr:
            case dq:
            case pct:
            case cp:
            case op:
            case bar:
            // tab is char 156, not '\t', so a real tab character is not encoded.
            case tab:
            case lf:
            case sq:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }



    /**
     * Encode's the following values:
     * <PRE>  ' " ( ) % \n \r |  and the tab constant</PRE>
     * The following values are their encoded counterpart
     * <P><TABLE><TR><TD>%27</TD><TD>-</TD><TD>'</TD></TR>
     * <TR><TD>%22</TD><TD>-</TD><TD>"</TD></TR>
     * <TR><TD>%28</TD><TD>-</TD><TD>(</TD></TR>
     * <TR><TD>%29</TD><TD>-</TD><TD>)</TD></TR>
     * <TR><TD>%25</TD><TD>-</TD><TD>%</TD></TR>
     * <TR><TD>%0A</TD><TD>-</TD><TD>\n</TD></TR>
     * <TR><TD>%0D</TD><TD>-</TD><TD>\r</TD></TR>
     * <TR><TD>%7C</TD><TD>-</TD><TD>|</TD></TR>
     * <TR><TD>%09</TD><TD>-</TD><TD>tab constant (char 156)</TD></TR>
     * </TABLE>
     */
    public static String encode(String in)
    {
        // A null argument fails at in.length() with a NullPointerException, unlike the
        // IllegalArgumentException thrown by fitStringToBuffer.
        StringBuffer out = new StringBuffer();
        for(int i = 0; i < in.length(); i++)
            {
            char ch = in.charAt(i);
            switch(ch)
                {
                case dq :
                    {
                    out.append(DQ);
                    break;
                    }
                case sq :
                    {
                    out.append(SQ);
                    break;
                    }
                case op :
                    {
                    out.append(OP);
                    break;
                    }
                case cp :
                    {
                    out.append(CP);
                    break;
                    }
                // '%' itself is encoded so that a decoder does not read a literal percent sign as
                // the start of an escape.
                case pct :
                    {
                    out.append(PCT);
                    break;
                    }
                case cr :
                    {
                    out.append(CR);
                    break;
                    }
                case lf :
                    {
                    out.append(LF);
                    break;
                    }
                case bar :
                    {
                    out.append(BAR);
                    break;
                    }
                case tab :
                    {
                    out.append(TAB);
                    break;
                    }
                // Everything else, including spaces and non-ASCII characters, is copied as is.
                default :
                    {
                    out.append(ch);
                    break;
                    }
                }
            }
        return out.toString();
    }



    /**
     * Decodes this query string. Calls java.net.URLDecoder.decode.
     */
    public static String decode(String str)
    {
        // This decodes every %xx sequence and turns '+' into a space, using the platform default
        // charset. A malformed escape makes URLDecoder throw IllegalArgumentException.
        return URLDecoder.decode(str);
    }
    
    

    public static void main(String[] args)
    {
        String s1 = "This one i";
        String s2 = "This one doesn't fit";
        String s3 = "(encod%d)";
        String s4 = "this%";
        String s5 = "(asdf)";
        // s1 encodes to exactly 10 characters, so the index is its last one, 9. An index of -1
        // would make charAt throw.
        int idx = fitStringToBuffer(s1, 10);

        System.out.println("Idx is: " + idx + " String is: " + s1 +
                           " Last char to fit is: " + s1.charAt(idx));

         idx = fitStringToBuffer(s2, 10);

         System.out.println("Idx is: " + idx + " String is: " + s2 +
                            " Last char to fit is: " + s2.charAt(idx));

         idx = fitStringToBuffer(s3, 10);
         System.out.println("Idx is: " + idx + " String is: " + s3 +
                            " Last char to fit is: " + s3.charAt(idx));


         idx = fitStringToBuffer(s4, 10);
         System.out.println("Idx is: " + idx + " String is: " + s4 +
                          " Last char to fit is: " + s4.charAt(idx));

         idx = fitStringToBuffer(s5, 10);
         System.out.println("Idx is: " + idx + " String is: " + s5 +
                          " Last char to fit is: " + s5.charAt(idx));

         System.out.println("");

         System.out.println("Original String: " + s1);
         System.out.println("Encoded String: " + encode(s1));
         // s1 holds no escapes and no '+', so decoding it without encoding first returns it
         // unchanged.
         System.out.println("Decoded StringL " + decode(s1));

         System.out.println("Original String: " + s2);
         System.out.println("Encoded String: " + encode(s2));
         System.out.println("Decoded StringL " + decode(s2));

         System.out.println("Original String: " + s3);
         System.out.println("Encoded String: " + encode(s3));
         System.out.println("Decoded StringL " + decode(encode(s3)));

         System.out.println("Original String: " + s4);
         System.out.println("Encoded String: " + encode(s4));
         System.out.println("Decoded StringL " + decode(encode(s4)));

         System.out.println("Original String: " + s5);
         System.out.println("Encoded String: " + encode(s5));
         System.out.println("Decoded StringL " + decode(encode(s5)));




    }
}
