/*
 * Checks Coder's HTML entity and URL encoders, and MyUWURLCoder's encode, decode and
 * fitStringToBuffer.
 */
package edu.washington.cac.myuw.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** HTML entity and URL encodings. */
class CodersTest {
  @Test
  void coder() {
    assertEquals("a&lt;b &#38; &#34;c&#34; &#40;&#39;d&#39;&#41;&gt;",
        Coder.HTMLencode("a<b & \"c\" ('d')>"));
    String plain = "plain & simple";
    // HtmlSave returns the very same object when there is nothing to change. At 682 it keeps an
    // existing &lt; while turning quotes and > into entities.
    assertSame(plain, Coder.HtmlSave(plain));
    assertEquals("&lt; &#39;x&#39;&gt;", Coder.HtmlSave("&lt; 'x'>"));
    assertEquals("it%27s+ok", Coder.SQencode("it's ok"));
    assertThrows(IllegalArgumentException.class, () -> Coder.HTMLencode(null));
  }

  @Test
  void myUWURLCoder() {
    String all = "'\"()%\n\r|" + (char) 156 + "\t é";
    // Tab, space and é are left as they are, while quotes, parentheses, % and line breaks become
    // %XX.
    assertEquals("%27%22%28%29%25%0A%0D%7C%09\t é", MyUWURLCoder.encode(all));
    assertEquals("(encod%d)", MyUWURLCoder.decode(MyUWURLCoder.encode("(encod%d)")));
    assertEquals("a b'", MyUWURLCoder.decode("a+b%27"));
    assertEquals(9, MyUWURLCoder.fitStringToBuffer("This one doesn't fit", 10));
    assertEquals(5, MyUWURLCoder.fitStringToBuffer("(encod%d)", 10));
    assertEquals(4, MyUWURLCoder.fitStringToBuffer("this%", 10));
    // fitStringToBuffer returns -1 when not even the first character fits the buffer size, and a
    // null string throws IllegalArgumentException.
    assertEquals(-1, MyUWURLCoder.fitStringToBuffer("(", 2));
    assertThrows(IllegalArgumentException.class, () -> MyUWURLCoder.fitStringToBuffer(null, 1));
  }
}
