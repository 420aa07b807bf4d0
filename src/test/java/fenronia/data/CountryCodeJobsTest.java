/*
 * Checks CountryCode.valueOf by trigraph, lower-case digraph, name and numeric code, and that an
 * unknown code gives null.
 */
package fenronia.data;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Country look-ups by trigraph, digraph, name and number.
 */
public class CountryCodeJobsTest {

  @Test
  public void lookUpByCodesAndName() {
    assertSame(CountryCode.UNITED_KINGDOM, CountryCode.valueOf("GBR"));
    assertSame(CountryCode.UNITED_KINGDOM, CountryCode.valueOf("gb"));
    assertSame(CountryCode.FRANCE, CountryCode.valueOf("France"));
    assertEquals("DEU", CountryCode.valueOf(276).getTrigraph());
    assertNull(CountryCode.valueOf("XYZ"));
  }
}
