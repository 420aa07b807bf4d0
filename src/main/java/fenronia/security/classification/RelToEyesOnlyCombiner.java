/*
 * Merges the REL TO and EYES ONLY markings of another classification into a target classification,
 * recording each change in an optional Corrections log. apply runs the steps in a fixed order:
 * EYES ONLY against EYES ONLY, then REL TO against REL TO, then the target's own REL TO against
 * its own EYES ONLY, then EYES ONLY becomes REL TO unless both inputs had EYES ONLY. Each step
 * keeps only the country codes the two markings share, and falls back to NOFORN when nothing is
 * shared. The getCombinedGraphs helpers compute that shared set, expanding organization
 * tetragraphs into their member countries and dropping the loader's required country.
 */
package fenronia.security.classification;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *
 * Combines REL TO and EYES ONLY markings. The basic rule is that the two players fight a duel to see which one wins, meaning 
 * that only markings present in both the "remains player" and the "added player" are present in the combined result. If the 
 * combined result after the duel is the empty set, then "NOFORN" is substituted for the combined marking. 
 *
 **/

public class RelToEyesOnlyCombiner implements Serializable, MarkingCombiner {

  public static final String classVersion = "7.0";
  public static final long serialVersionUID  = 1;
  
  /**
   * Both markings are looked up once, when the class loads, from the singleton loader, not from
   * the loader passed to apply.
   */
  private static final DisseminationMarking NOFORN = (DisseminationMarking)MarkingLoader.getInstance().getMarking("noforn");
  private static final DisseminationMarking RELIDO = (DisseminationMarking)MarkingLoader.getInstance().getMarking("relido");

  public void apply(Classification target, Classification other, Corrections corrections, MarkingLoader loader) 
    throws IncompatibleMarkingsException { 

    // A null loader falls back to the singleton; the helpers below repeat this default so that
    // each can be called on its own.
    if (loader == null) { loader = MarkingLoader.getInstance(); }
    DisseminationSet otherDissem = other.disseminationSet;

    // Both flags are read before the combine calls, because those calls add the other marking to
    // the target and would make the target check always succeed.
    boolean bothHaveEyesOnly = false;
    
    if (other.contains(EyesOnlyMarking.TYPE)) { 
      if (target.contains(EyesOnlyMarking.TYPE)) { bothHaveEyesOnly = true; }
      combineEyesOnly(target, otherDissem.eyesOnlyMarking, corrections); 
    }
    if (other.contains(ReleaseToMarking.TYPE)) { 
      boolean bothHaveRelido = false;
      if (target.contains(RELIDO) && other.contains(RELIDO)) { bothHaveRelido = true; }
      combineRelTo(target, otherDissem.releaseToMarking, bothHaveRelido, corrections, loader); 
    }
    // Runs after both merges so that it sees the target's final REL TO and EYES ONLY; whatever it
    // leaves, the target no longer holds both at once.
    combineRelToWithEyesOnly(target, corrections, loader);
    // For example, target EYES ONLY {AAA, BBB} merged with an input that has no EYES ONLY ends up
    // as REL TO {AAA, BBB}; it stays EYES ONLY only when both inputs carried one.
    if (!bothHaveEyesOnly) {
      convertEyesOnlyToRelTo(target, corrections);
    }
    // Called only after every field change above; the dissemination set is null-checked because
    // the target may have none.
    if (target.disseminationSet != null) target.disseminationSet.clearMarkings();
    target.clearMarkings();
  }

  /**
   * Combine the EYES ONLY marking with the target.
   **/
  protected void combineEyesOnly(Classification target, EyesOnlyMarking marking, Corrections corrections) { 
    // Equal markings return early and write nothing to corrections; otherwise the two country
    // lists are intersected.
    if (target.contains(EyesOnlyMarking.TYPE)) { 
      EyesOnlyMarking targetEyes = target.disseminationSet.eyesOnlyMarking;
      if (targetEyes.equals(marking)) { return; }
      List trigraphs = CountryCodeMarking.getCombinedCountries(targetEyes, marking);
      if (trigraphs.size() > 0) { 
        EyesOnlyMarking newEyesOnly = new EyesOnlyMarking(trigraphs);
        if (corrections != null) {
          corrections.addMarkingsRemoved(targetEyes);
          corrections.addMarkingsAdded(newEyesOnly);
          corrections.addRule(targetEyes, "combines with", marking);
        }
        target.disseminationSet.eyesOnlyMarking = newEyesOnly;
      } else { 
        // An empty intersection drops EYES ONLY entirely and adds NOFORN in its place.
        target.disseminationSet.eyesOnlyMarking = null;
        target.disseminationSet.add(NOFORN);
        if (corrections != null) {
          corrections.addMarkingsRemoved(targetEyes);
          corrections.addMarkingsAdded(NOFORN);
          corrections.addRule(targetEyes, "combines with", marking);
        }
      }

    } else { 
      // With no EYES ONLY on the target, the other marking is added as it is.
      target.add(marking);
    }
  }
  
  /**
   * Change the EYES ONLY marking on the target to REL TO.
   **/
  protected void convertEyesOnlyToRelTo(Classification target, Corrections corrections) { 
    // Only reached after combineRelToWithEyesOnly, so a target holding EYES ONLY here has no REL
    // TO that the assignment below would replace.
    if (target.contains(EyesOnlyMarking.TYPE)) { 
      EyesOnlyMarking targetEyes = target.disseminationSet.eyesOnlyMarking;
      ReleaseToMarking newTargetRel = new ReleaseToMarking(targetEyes.trigraphs);
      target.disseminationSet.releaseToMarking = newTargetRel;
      if (corrections != null) {
        corrections.addMarkingsAdded(newTargetRel);
        corrections.addMarkingsRemoved(targetEyes);
        corrections.addRule(newTargetRel, "replaces", targetEyes);
      }
      target.disseminationSet.eyesOnlyMarking = null;
    }
  }
  
  /**
   * Combine the REL TO marking with the target.
   **/
  protected void combineRelTo(Classification target, ReleaseToMarking marking, boolean bothHaveRelido, Corrections corrections, MarkingLoader loader) {

    if (loader == null) { loader = MarkingLoader.getInstance(); }
    // Same shape as combineEyesOnly, but the intersection goes through getCombinedGraphs, so
    // tetragraphs are expanded and the required country is removed.
    if (target.contains(ReleaseToMarking.TYPE)) { 
      ReleaseToMarking targetRel = target.disseminationSet.releaseToMarking;
      if (targetRel.equals(marking)) { return; }
      Collection graphs = getCombinedGraphs(targetRel, marking, loader);
      if (graphs.size() > 0) {
        if (corrections != null) {
          corrections.addMarkingsRemoved(targetRel);
        }
        ReleaseToMarking newTargetRel = new ReleaseToMarking(graphs);
        target.disseminationSet.releaseToMarking = newTargetRel;
        if (corrections != null) {
          corrections.addMarkingsAdded(newTargetRel);
          corrections.addRule(targetRel, "combines with", marking);
        }
      } else { 
        if (corrections != null) {
          corrections.addMarkingsRemoved(targetRel);
        }

        target.disseminationSet.releaseToMarking = null;
        // When both inputs carried RELIDO, an empty intersection removes REL TO without adding
        // NOFORN.
        if (!bothHaveRelido) {
          target.disseminationSet.add(NOFORN);
          if (corrections != null) {
            corrections.addMarkingsAdded(NOFORN);
          }
        }

        if (corrections != null) {
          corrections.addRule(targetRel, "combines with", marking);
        }

      }
    } else {
      target.add(marking);    
    }
  }
  
  /**
   * Combine the target's own REL TO and EYES ONLY markings with each other.
   **/
  protected void combineRelToWithEyesOnly(Classification target, Corrections corrections, MarkingLoader loader) { 
    if (loader == null) { loader = MarkingLoader.getInstance(); }
    // Does nothing unless the target holds both markings.
    if (!target.contains(ReleaseToMarking.TYPE) || !target.contains(EyesOnlyMarking.TYPE)) { return; }
    DisseminationSet targetDissem = target.disseminationSet;
    // For example, REL TO {AAA, BBB} with EYES ONLY {BBB, CCC} leaves REL TO {BBB} and clears EYES
    // ONLY.
    Collection graphs = getCombinedGraphs(targetDissem.releaseToMarking, targetDissem.eyesOnlyMarking, loader);
    if (graphs.size() > 0) {
      if (corrections != null) { 
        corrections.addMarkingsRemoved(targetDissem.releaseToMarking);
        corrections.addMarkingsRemoved(targetDissem.eyesOnlyMarking);
      }
      ReleaseToMarking targetRel = targetDissem.releaseToMarking;
      ReleaseToMarking newTargetRel = new ReleaseToMarking(graphs);
      targetDissem.releaseToMarking = newTargetRel;
      if (corrections != null) { 
        corrections.addMarkingsAdded(newTargetRel);
        // The rule is logged before eyesOnlyMarking is cleared, since it reads that field.
        corrections.addRule(targetRel, "combines with", targetDissem.eyesOnlyMarking);
      }
      targetDissem.eyesOnlyMarking  = null;
    } else { 
      // There was no intersection between the two markings.
      // So we go with NOFORN.
      if (corrections != null) { 
        corrections.addMarkingsRemoved(targetDissem.releaseToMarking);
        corrections.addMarkingsRemoved(targetDissem.eyesOnlyMarking);
      }
      if (corrections != null) { 
        corrections.addMarkingsAdded(NOFORN);
        // Logged before the fields are nulled below, because the rule reads both current markings.
        corrections.addRule(targetDissem.releaseToMarking, "combines with", targetDissem.eyesOnlyMarking);
      }
      target.disseminationSet.releaseToMarking = null;
      target.disseminationSet.eyesOnlyMarking = null;
      target.disseminationSet.add(NOFORN);
    }
    return;
  }
  
  /**
   * Every instance counts as equal to every other, which matches the constant hashCode.
   */
  public boolean equals(Object obj) { 
    if (obj == null || !(obj instanceof RelToEyesOnlyCombiner)) { return false; }
    return true;
  }
  
  public static Set getCombinedGraphs(String tetragraph, CountryCodeMarking marking) { 
    return getCombinedGraphs(tetragraph, marking, null);
  }

  /**
   * Returns just the tetragraph when the marking releases to it directly; otherwise it returns the
   * member countries that the marking releases to, recursing into member organizations.
   */
  public static Set getCombinedGraphs(String tetragraph, CountryCodeMarking marking, MarkingLoader loader) { 
    if (loader == null) { loader = MarkingLoader.getInstance(); }
    Set combinedGraphs = new HashSet();
    if (marking.isReleasableTo(tetragraph)) {
      combinedGraphs.add(tetragraph); 
    } else { 
      InternationalOrganization org = loader.getInternationalOrganization(tetragraph);
      if (org == null) { 
        // A tetragraph the loader does not know as an organization cannot be expanded, so this
        // throws MarkingLoadError instead of returning an empty set.
        String message = new StringBuffer().append("Cannot determine releasability because the marking loader does not recognize '").append(tetragraph).append(" as a valid international organization tetragraph!").toString();
        throw new MarkingLoadError(message);
      }
      Iterator it = org.getMemberCountries().iterator();
      while (it.hasNext()) { 
        String country = (String)it.next();
        if (marking.isReleasableTo(country)) {
          combinedGraphs.add(country);
        }
      }

      it = org.getMemberIntlOrgs().iterator();
      while (it.hasNext()) { 
        String country = (String)it.next();
        combinedGraphs.addAll(getCombinedGraphs(country, marking, loader));
      }

    }

    return combinedGraphs;
  }
  
    
  public static Set getCombinedGraphs(ReleaseToMarking first, CountryCodeMarking second) { 
    return getCombinedGraphs(first, second, null);
  }

  /**
   * Trigraphs are kept when the second marking releases to them, and tetragraphs are expanded
   * through the organization overload; the result is a set, so a country reached more than once
   * appears once.
   */
  public static Set getCombinedGraphs(ReleaseToMarking first, CountryCodeMarking second, MarkingLoader loader) { 
    if (loader == null) { loader = MarkingLoader.getInstance(); }
    Set combinedGraphs = new HashSet();
    Iterator it = first.trigraphs.iterator();
    while (it.hasNext()) { 
      String graph = (String)it.next();
      if (second.isReleasableTo(graph)) {
        combinedGraphs.add(graph);
      }
    }

    it = first.tetragraphs.iterator();
    while (it.hasNext()) { 
      String graph = (String)it.next();
      combinedGraphs.addAll(getCombinedGraphs(graph, second, loader));
    }

    String requiredCountryTrigraph = loader.getRequiredCountry().getTrigraph();
    // The required country is removed, so two markings that share only that country give an empty
    // set, and the callers then fall back to NOFORN.
    combinedGraphs.remove(requiredCountryTrigraph);
    return combinedGraphs;
  }
  
  /**
   * A constant hash keeps hashCode consistent with equals, which treats all instances as equal.
   */
  public int hashCode() { return 1; }

  /**
   * Returns false only in three cases: neither side has REL TO or EYES ONLY, both have equal REL
   * TO and no EYES ONLY, or both have equal EYES ONLY and no REL TO; a null dissemination set
   * counts as having neither marking.
   */
  public boolean matches(Classification target, Classification other) {
    
    ReleaseToMarking targetRel = null;
    EyesOnlyMarking targetEyes = null;
    if (target.disseminationSet != null) { 
      targetRel = target.disseminationSet.releaseToMarking;
      targetEyes = target.disseminationSet.eyesOnlyMarking;
    }

    ReleaseToMarking otherRel = null;
    EyesOnlyMarking otherEyes = null;
    if (other.disseminationSet != null) { 
      otherRel = other.disseminationSet.releaseToMarking;
      otherEyes = other.disseminationSet.eyesOnlyMarking;
    }

    // Any REL TO difference, or REL TO together with any EYES ONLY on either side, needs
    // combining.
    if (targetRel != null) { 
      if (!targetRel.equals(otherRel)) { return true; }
      if (targetEyes != null || otherEyes != null) { return true; }
    } else if (otherRel != null) { 
      return true;
    }
    if (targetEyes != null) { 
      if (!targetEyes.equals(otherEyes)) { return true; }
      if (targetRel != null || otherRel != null) { return true; }
    } else if (otherEyes != null) {
      return true;
    }

    return false;
  }

  public boolean matches(Classification target, MarkingType type) {
    // Claims both marking types whatever the target holds.
    if (type.equals(ReleaseToMarking.TYPE) || type.equals(EyesOnlyMarking.TYPE)) {
      return true;
    }
    return false;
  }

  public Boolean mayContain(Classification target, MarkingType type, MarkingLoader loader) { 
    // EYES ONLY is reported as possible when the target has either marking, and REL TO only when
    // the target already has REL TO.
    if (type.equals(EyesOnlyMarking.TYPE)) { 
      if (target.contains(EyesOnlyMarking.TYPE) || target.contains(ReleaseToMarking.TYPE)) { return Boolean.TRUE; }
    } else if (type.equals(ReleaseToMarking.TYPE)) { 
      if (target.contains(ReleaseToMarking.TYPE)) { return Boolean.TRUE; }
    }
    
    // Every other case returns null rather than FALSE.
    return null;
  }

  public String toString() {
    return "RelToEyesOnlyCombiner[]";
  }

  public static void main(String[] args) {
    // Prints the class version for a single "-version" argument, case-insensitive, and a usage
    // line otherwise.
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
     System.out.println(new StringBuffer().append(RelToEyesOnlyCombiner.class.getName()).append(" version \"")
                            .append(classVersion).append("\"").toString());
    } else {
     System.out.println(new StringBuffer().append("Usage: java ").append(RelToEyesOnlyCombiner.class.getName())
                            .append(" -version").toString());
    }
  
  }

}
