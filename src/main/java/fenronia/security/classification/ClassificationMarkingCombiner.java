/*
 * Merges the classification marking of one classification into another when the two differ, and
 * records the changes in an optional Corrections object. apply first rejects UNR and returns early
 * for equal markings or an unclassified other marking. It then keeps one of the two markings when
 * both are of the same country, both plain non-US with matching atomal flags, or both joint with
 * one FGI equal to their combination. Every other pair falls back to a US marking at the combined
 * level, plus an FGI marking that getFGIMarking builds from both sides. matches and mayContain
 * tell callers when the combiner applies and which marking types a classification can hold.
 */
package fenronia.security.classification;

import java.io.Serializable;
import java.util.SortedSet;
import java.util.TreeSet;

/** Combines US, non-US, country and joint classification markings.
 */
public class ClassificationMarkingCombiner implements Serializable, MarkingCombiner {
    public static final String classVersion = "7.0";

    // Standard packaged markings
    protected static final Marking UN_RESTRICTED = MarkingLoader.getInstance().loadMarking("unr", false);
    /**
     * FGI value returned for non-US markings that are neither FGI-titled nor UNR.
     */
    protected static final FGIMarking FGI_NATO = FGIMarking.valueOf("NATO");
    
    public void apply(Classification target, Classification other,
            Corrections corrections, MarkingLoader loader)
    throws IncompatibleMarkingsException {
        ClassificationMarking tcm = target.getClassificationMarking();
        ClassificationMarking ocm = other.getClassificationMarking();

        // can't intermix UNR with anything I'm aware of.
        if (UN_RESTRICTED != null && (tcm.equals(UN_RESTRICTED) || ocm.equals(UN_RESTRICTED))) {
            throw new IncompatibleMarkingsException(tcm, ocm);
        }
        
        if (tcm.equals(ocm)) {
            return;
        }
        
        // An unclassified marking on the other side adds nothing, so the target stays as it is.
        if (ocm.equals(USClassificationMarking.UNCLASSIFIED)) {
            return;
        }
        
        // Only the US, non-US and joint families are accepted; any other type is treated as an
        // internal error, not as bad input.
        if (!(tcm instanceof USClassificationMarking || tcm instanceof NonUSClassificationMarking || tcm instanceof JointClassificationMarking)) {
            String message = "ClassificationMarkingCombiner: Unsupported type: " + tcm.getClass().getName();
            throw new InternalError(message);
        }
        
        if (!(ocm instanceof USClassificationMarking || ocm instanceof NonUSClassificationMarking || ocm instanceof JointClassificationMarking)) {
            String message = "ClassificationMarkingCombiner: Unsupported type: " + ocm.getClass().getName();
            throw new InternalError(message);
        }
        
        ClassificationMarking newTargetMarking = null;
        FGIMarking newFGIMarking = null;
        
        // Handle the case when current classification is unclassified
        if (tcm.equals(USClassificationMarking.UNCLASSIFIED)) {
            newTargetMarking = ocm;
        }
        
        // Same country: the higher level wins.
        else if (tcm instanceof CountryClassificationMarking && ocm instanceof CountryClassificationMarking) {
            CountryClassificationMarking tccm = (CountryClassificationMarking) tcm;
            CountryClassificationMarking occm = (CountryClassificationMarking) ocm;
            // Different countries leave newTargetMarking null, so the US fallback below runs; the
            // non-US branch is not tried, because this else-if already matched.
            if (tccm.getCountry().equals(occm.getCountry())) {
                // With equal level values the condition is false, so a tie keeps the target's
                // marking.
                newTargetMarking = (occm.level.value > tccm.level.value) ? occm : tccm;
            }
        }
        
        // Two non-US markings: the higher level wins.
        else if (tcm instanceof NonUSClassificationMarking && ocm instanceof NonUSClassificationMarking) {
            NonUSClassificationMarking ncm1 = (NonUSClassificationMarking) tcm;
            NonUSClassificationMarking ncm2 = (NonUSClassificationMarking) ocm;

            // FGI combines with normal markings as FGI Concealed.
            if (!ncm1.getTitle().startsWith("//FGI") &&
                !ncm2.getTitle().startsWith("//FGI") &&
                ncm1.atomal == ncm2.atomal) {
                newTargetMarking = (ocm.level.value > tcm.level.value) ? ocm : tcm;
            }
        }
        
        // Two joint markings: keep the one whose FGI covers the combination.
        else if (tcm instanceof JointClassificationMarking && ocm instanceof JointClassificationMarking) {
            FGIMarking f1 = getFGIMarking(target, loader);
            FGIMarking f2 = getFGIMarking(other, loader);
            // If the combined FGI equals f1, the target marking stays; if it equals f2, the other
            // marking is taken; otherwise newTargetMarking stays null and the fallback runs.
            FGIMarking fgi = FGIMarking.combine(f1, f2);
            if (fgi.equals(f1)) {
                newTargetMarking = tcm;
            } else if (fgi.equals(f2)) {
                newTargetMarking = ocm;
            }
        }
        
        // Fallback for every unresolved pair: a US marking at the level from
        // ClassificationLevel.combine, with the foreign part carried by a separate FGI marking.
        if (newTargetMarking == null) {
            // Compute the combined US marking
            newTargetMarking = getCombinedUSMarking(tcm, ocm);
            
            // Compute the combined FGIMarking.
            newFGIMarking = getCombinedFGIMarking(target, other, loader);
        }
            
        boolean changed = false;
        
        // Apply the newTargetMarking
        if (newTargetMarking != null && !newTargetMarking.equals(target.getClassificationMarking())) {
            // The removal is recorded before setClassificationMarking replaces the marking, so the
            // old value is the one reported.
            if (corrections != null) {
                corrections.addMarkingsRemoved(target.getClassificationMarking());
            }
            target.setClassificationMarking(newTargetMarking);
            if (corrections != null) {
                corrections.addMarkingsAdded(newTargetMarking);
            }            
            changed = true;
        }
        
        // Apply the newFGIMarking
        if (newFGIMarking != null) {
            // Added whenever the fallback produced an FGI marking, whether or not the
            // classification marking itself changed.
            target.add(newFGIMarking);
            if (corrections != null) {
                corrections.addMarkingsAdded(newFGIMarking);
            }            
            changed = true;
        }
        
        // The rule names the two markings captured at the start, not the result.
        if (changed && corrections != null) {
            corrections.addRule(tcm, "combines with", ocm);
        }
    }
    
    /**
     * Any two combiners are equal, which matches the constant hash code below.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ClassificationMarkingCombiner)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Maps a classification's marking to the FGI part it contributes; the loader is used only for
     * joint markings, to drop the required country.
     */
    private FGIMarking getFGIMarking(Classification classification, MarkingLoader loader) {
        if (loader == null) {
            loader = MarkingLoader.getInstance();
        }
        ClassificationMarking cm = classification.getClassificationMarking();
        if (cm instanceof USClassificationMarking) {
            // A US marking contributes the FGI marking the classification already carries, which
            // may be null.
            return classification.getFGIMarking();
        } else if (cm instanceof CountryClassificationMarking) {
            CountryClassificationMarking ccm = (CountryClassificationMarking) cm;
            return FGIMarking.valueOf(ccm.getCountry());
        }
        else if (cm instanceof JointClassificationMarking) {
            JointClassificationMarking jcm = (JointClassificationMarking) cm;
            SortedSet trigraphs = jcm.getTrigraphs();
            SortedSet tetragraphs = jcm.getTetragraphs();
            
            // Two trigraphs and no tetragraphs: use the one that isn't the required country.
            if (trigraphs.size() == 2 && tetragraphs.isEmpty()) {
                String otherTrigraph = (String) trigraphs.first();
                String requiredCountryTrigraph = loader.getRequiredCountry().getTrigraph();
                if (otherTrigraph.equals(requiredCountryTrigraph)) {
                    otherTrigraph = (String) trigraphs.last();
                }
                return FGIMarking.valueOf(otherTrigraph);
            }
            
            // Else we have a composed graph
            SortedSet graphs = new TreeSet();
            graphs.addAll(trigraphs);
            graphs.addAll(tetragraphs);
            String requiredCountryTrigraph = loader.getRequiredCountry().getTrigraph();
            graphs.remove(requiredCountryTrigraph);
            return new FGIMarking(graphs);            
        } else if (cm instanceof NonUSClassificationMarking) {
            NonUSClassificationMarking nucm = (NonUSClassificationMarking) cm;
            // FGI-titled non-US markings map to FGI Concealed, UNR maps to no FGI, and every other
            // non-US marking maps to NATO.
            if (nucm.getTitle().startsWith("//FGI")) {
                return FGIMarking.CONCEALED;
            }
            if (nucm.equals(UN_RESTRICTED)) {
                return null;
            }
            return FGI_NATO;
        }
        else {
            String message = "ClassificationMarkingsCombiner.getFGIMarking() encountered an unexpected class: "
                + cm.getClass().getName();
            throw new InternalError(message);
        }
    }


    /**
     * Both values go straight to FGIMarking.combine, including a null from a US classification
     * that has no FGI marking.
     */
    private FGIMarking getCombinedFGIMarking(Classification first, Classification second, MarkingLoader loader) {
        FGIMarking f1 = getFGIMarking(first, loader);
        FGIMarking f2 = getFGIMarking(second, loader);
        return FGIMarking.combine(f1, f2);
    }

    
    /**
     * Only the levels are used; the country or joint identity of either marking is dropped here
     * and survives only through the FGI marking.
     */
    private ClassificationMarking getCombinedUSMarking(ClassificationMarking m1, ClassificationMarking m2) {
        ClassificationLevel level = ClassificationLevel.combine(m1.getLevel(), m2.getLevel());
        return USClassificationMarking.valueOf(level);
    }

    
    public int hashCode() {
        return 1;
    }
    
    // Only matches when the two classification markings differ.
    public boolean matches(Classification first, Classification second) {
        ClassificationMarking fc = first.getClassificationMarking();
        ClassificationMarking sc = second.getClassificationMarking();
        if (fc.equals(sc)) {
            return false;
        }
        return true;
    }
    
    // Matches the US, non-US and joint classification marking categories.
    public boolean matches(Classification classification, MarkingType markingType) {
        // Compares the type's category, not the type itself, against the three listed categories.
        return markingType.getCategory().equals(USClassificationMarking.TYPE) || markingType.getCategory().equals(NonUSClassificationMarking.TYPE) || markingType.getCategory().equals(JointClassificationMarking.TYPE);
    }

    // Tells whether the classification may contain a classification marking of the given type.
    public Boolean mayContain(Classification classification, MarkingType markingType, MarkingLoader loader) {
        ClassificationMarking cm = classification.getClassificationMarking();
        
        // This chain only checks markingType: the empty branches accept the four known types, and
        // any other type is an internal error.
        if (markingType.equals(USClassificationMarking.TYPE)) {
            ;
        } else if (markingType.equals(CountryClassificationMarking.TYPE)) {
            ;
        } else if (markingType.equals(NonUSClassificationMarking.TYPE)) {
            ;
        } else if (markingType.equals(JointClassificationMarking.TYPE)) {
            ;
        } else {
            String message = "ClassificationMarkingCombiner: Unsupported type: " + markingType.markingClass.getName();
            throw new InternalError(message);
        }

        // We can have a US marking? Check
        if (cm instanceof USClassificationMarking) {
            // Can we have a US marking?
            if (markingType.equals(USClassificationMarking.TYPE)) {
                return Boolean.TRUE;
            }
            
            // Can we have a Non-US marking? FGI. Check
            else if (markingType.equals(NonUSClassificationMarking.TYPE)) {
                FGIMarking marking = classification.getFGIMarking();
                if (marking != null && (marking.equals(FGIMarking.CONCEALED) || marking.containsGraph("NATO"))) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            }
            
            // Can we have a Country marking? FGI or FGI Concealed. Check
            else if (markingType.equals(CountryClassificationMarking.TYPE)) {
                FGIMarking marking = classification.getFGIMarking();
                if (marking != null && (marking.equals(FGIMarking.CONCEALED) || marking.containsTrigraphs())) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            }
            
            // Can we have a Joint marking? FGI. Check
            else {
                FGIMarking marking = classification.getFGIMarking();
                return (marking == null) ? Boolean.FALSE : Boolean.TRUE;
            }
            
        }
        
        else if (cm instanceof CountryClassificationMarking) {
            if (markingType.equals(CountryClassificationMarking.TYPE)) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
        
        else if (cm instanceof NonUSClassificationMarking) {
            if (markingType.equals(NonUSClassificationMarking.TYPE)) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
        
        else if (cm instanceof JointClassificationMarking) {
            // Can anything be in a Joint classification marking? Indeedy. 
            return Boolean.TRUE;
        }
        
        // Reached only for a classification marking whose class is outside the four handled ones.
        String message = "ClassificationMarkingCombiner: Unsupported type: " + cm.getClass().getName();
        throw new InternalError(message);
    }
    
    public String toString() {
        return "ClassificationMarkingCombiner[]";
    }
    
    public static void main(String[] args) {
    	if(args.length == 1 && args[0].equalsIgnoreCase("-version")){
    		System.out.println(ClassificationMarkingCombiner.class.getName() + " version \"" + classVersion + "\"");
    	}else{
    		System.out.println("Usage: java " + ClassificationMarkingCombiner.class.getName() + " -version");
    	}
    }
}
