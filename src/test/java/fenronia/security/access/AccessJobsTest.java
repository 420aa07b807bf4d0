/*
 * Exercises AccessChecker with user access data built by the test. User is a fixed UserAccess
 * whose SID is its country trigraph, so a provider handed to AccessChecker.init can tell users
 * apart by SID. Each test calls init before getInstance. The first test checks clearance, NOFORN
 * and REL TO rules. The second passes users directly and checks REL TO lists that name FVEY or
 * NATO.
 */
package fenronia.security.access;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import fenronia.data.CountryCode;
import fenronia.security.classification.Classification;
import fenronia.security.classification.USClassificationMarking;

/**
 * The program hands in its own user access data, as AccessChecker expects.
 */
public class AccessJobsTest {

  /**
   * Holds a clearance, a country and the formal accesses given as groups, and answers the
   * UserAccess queries from them.
   */
  static class User implements UserAccess {
    final USClassificationMarking clearance;
    final CountryCode country;
    final List groups;
    User(USClassificationMarking clearance, CountryCode country, String[] groups) {
      this.clearance = clearance;
      this.country = country;
      // Arrays.asList gives a fixed-size list backed by the array, so hasFormalAccess is a plain
      // list lookup.
      this.groups = Arrays.asList(groups);
    }
    public USClassificationMarking getClearance() { return clearance; }
    public CountryCode getCountry() { return country; }
    /**
     * Using the trigraph as the SID lets the provider below map "USA" and "GBR" back to users.
     */
    public String getSID() { return country.getTrigraph(); }
    public List getFormalAccesses() { return groups; }
    public boolean hasFormalAccess(String access) { return groups.contains(access); }
  }

  @Test
  public void accessGrantedAndRefused() throws Exception {
    final User analyst = new User(USClassificationMarking.TOP_SECRET, CountryCode.USA, new String[] {"SI"});
    final User visitor = new User(USClassificationMarking.SECRET, CountryCode.valueOf("GBR"), new String[0]);
    AccessChecker.init(new UserAccessProvider() {
      // Any SID other than "USA" resolves to the visitor.
      public UserAccess getUserAccess(String sid) { return sid.equals("USA") ? analyst : visitor; }
    }, new BasicAccessRestrictionProvider());
    AccessChecker checker = AccessChecker.getInstance();
    Classification document = Classification.parse("TS//SI//NF");

    assertTrue(checker.canAccess(checker.getUserAccess("USA"), document));
    // The visitor, a SECRET holder from GBR with no formal accesses, fails three restrictions on
    // TS//SI//NF; the test names two of them.
    Set refused = checker.getUnsatisfiedRestrictions(checker.getUserAccess("GBR"), document);
    assertEquals(3, refused.size());
    assertTrue(refused.contains(ClearanceRestriction.TOP_SECRET));
    assertTrue(refused.contains(CountryRestriction.NOFORN));
    // A REL TO list that names GBR admits the SECRET GBR visitor to a SECRET document.
    assertTrue(checker.canAccess(visitor, Classification.parse("S//REL TO USA, GBR")));
  }

  @Test
  public void releaseToAnOrganizationAdmitsItsMembers() throws Exception {
    // No provider is needed here because the users are passed straight to canAccess.
    AccessChecker.init(null, new BasicAccessRestrictionProvider());
    AccessChecker checker = AccessChecker.getInstance();
    Classification fvey = Classification.parse("SECRET//REL TO USA, FVEY");
    Classification nato = Classification.parse("SECRET//REL TO USA, GBR, NATO");
    User gbr = new User(USClassificationMarking.TOP_SECRET, CountryCode.valueOf("GBR"), new String[0]);
    User fra = new User(USClassificationMarking.TOP_SECRET, CountryCode.valueOf("FRA"), new String[0]);
    User deu = new User(USClassificationMarking.TOP_SECRET, CountryCode.valueOf("DEU"), new String[0]);
    // GBR is admitted through FVEY and through NATO, FRA only through NATO, and DEU through
    // neither of the lists tested here.
    assertTrue(checker.canAccess(gbr, fvey));
    assertTrue(checker.canAccess(gbr, nato));
    assertTrue(checker.canAccess(fra, nato));
    assertFalse(checker.canAccess(fra, fvey));
    assertFalse(checker.canAccess(deu, fvey));
    assertFalse(checker.canAccess(deu, Classification.parse("SECRET//REL TO USA, GBR")));
  }
}
