/*
 * Declares an empty subtype of CcdfClassification that adds no members.
 */
package fenronia.ccdf;

public interface CcdfClassification_4_1 extends CcdfClassification
{
    
}
