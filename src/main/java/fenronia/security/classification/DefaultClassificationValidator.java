package fenronia.security.classification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Validates a Classification and, where the bitmask allows, corrects it in place. Each check
 * either fixes a problem and records it in one shared Corrections, or throws. If anything throws,
 * validate restores the classification from that Corrections.
 */
public class DefaultClassificationValidator implements ClassificationValidator
{
    /**
     * Printed by main when run with -version.
     */
    public static final String classVersion = "7.0.2";

    /**
     * For each disallows rule whose object is present in the classification, hands the rule to
     * removeDisallowedMarking. When nothing matches, the incoming Corrections is returned
     * unchanged.
     */
    protected Corrections checkForDisallowedMarkings(
    	                                             Classification theClassification,
                                                     int validationBitmaskValue,
                                                     Corrections theCorrections,
                                                     MarkingLoader theMarkingLoader
                                                    ) throws InvalidClassificationException
    {
		Set theDisallowsRules = theMarkingLoader.getDisallowsRules(theClassification);
		
		// A null rule set means there are no disallows rules to apply.
		if(theDisallowsRules != null)
		{
			for(Iterator theIterator = theDisallowsRules.iterator(); theIterator.hasNext(); )
			{
				Rule nextRule = (Rule) theIterator.next();
				Markings theSubject = nextRule.getSubject();
				Markings theObject = nextRule.getObject();
				if(theClassification.contains(theObject))
				{
					theCorrections = removeDisallowedMarking(
						                                         nextRule,
						                                         theClassification,
						                                         validationBitmaskValue,
						                                         theCorrections
															    );
				}
			}
		}
		
		return theCorrections;
    }
    
	/**
	 * Iterates through all of the Discontinued Markings contained within the
	 * Classification and execute the appropriate handlers/corrections for
	 * them.
	 * 
	 * <strong>Note:</strong> These checks are done before the disallows and
	 * requires rules are applied.
	 * 
	 * @param theClassification
	 * 			the classification being corrected.
	 * 
	 * @param theDocumentLevelMarkings
	 * 			the document-level classification value to be used
	 * 			in some of the Discontinued Markings handling.
	 * 
	 * @param validationBitmaskValue
	 * 			the validation thoroughness option being applied.
	 * 
	 * @param theCorrections
	 * 			the Corrections object that <em>may</em> be (and probably should be)
	 * 			returned to the called so it can be handled appropriately 
	 * 			(e.g., by an application warning the user that the CAPCO
	 * 			document's markings were corrected). 
	 * 
	 * @param theMarkingLoader
	 * 			the MarkingLoader that knows about the Discontinued Markings
	 * 			and any handlers associated with them.
	 * 
	 * @return <code>null</code> or valid Corrections
	 * 
	 * @throws InvalidClassificationException
	 * 			if a Discontinued Marking with a handler was found but the
	 * 			discontinued-markings bit (8) is not set.
	 */
    protected Corrections checkForDiscontinuedMarkings(
    												   Classification theClassification,
    												   Classifiable theDocumentLevelMarkings,
				                                       int validationBitmaskValue,
				                                       Corrections theCorrections,
				                                       MarkingLoader theMarkingLoader
    			                                      )
			throws InvalidClassificationException
    {
    	// Only Marking elements are looked up; any other element in the classification is skipped.
    	// A marking with no handler passes through untouched.
    	for(Iterator theIterator = theClassification.iterator(); theIterator.hasNext(); )
    	{
    		Object nextElement = theIterator.next();
    		
    		// First off, are we even working with a regular Marking???
    		if(nextElement instanceof Marking)
    		{
    			Marking theMarking = (Marking) nextElement;
    			
    			DiscontinuedMarkingHandler theHandler = theMarkingLoader.getDiscontinuedMarkingHandler(theMarking);
    			
    			// If there is a handler and we were told to apply this!!!
    			if(theHandler != null)
    			{
	    			// Bit 3 (value 8), DISCONTINUED_MARKINGS, lets the handler correct the
	    			// marking, and the Corrections it returns replaces the one passed in. Without
	    			// the bit, the first discontinued marking that has a handler aborts
	    			// validation.
	    			if((validationBitmaskValue & 8) > 0)
			  		{
	    				theCorrections = theHandler.handleDiscontinuedMarking(
	    					                                                  theMarking,
	    					                                                  theClassification,
	    					                                                  theDocumentLevelMarkings,
	    					                                                  theCorrections
			    		                                                    );
			  		}
	    			else
	    			{
	    				String theMsg = "The classification contains a discontinued marking: " + theMarking;
	    				DiscontinuedMarkingException theException =
	    					new DiscontinuedMarkingException(
	    						                             theMsg,
	    						                             theMarking
	    						                            );
	    				throw theException;
	    			}
    			}
    		}
    	}
    	
    	return theCorrections;
    }
    
	/**
	 * Applies every MarkingCombiner the loader reports for this classification when bit 1 (value
	 * 2), MUST_COMBINE_MARKINGS, is set. Without that bit, the first combiner found aborts
	 * validation.
	 */
	protected Corrections checkForMarkingCombiners(
		                                           Classification theClassification,
		                                           int validationBitmaskValue,
		                                           Corrections theCorrections,
		                                           MarkingLoader theMarkingLoader
		                                          ) throws InvalidClassificationException
	{
		// The list is used without a null check, so the loader must return an empty list, not
		// null, when nothing needs combining.
		List theCombinerList = theMarkingLoader.getMarkingCombiners(theClassification, theClassification);
		if(!theCombinerList.isEmpty())
		{
			for(Iterator theIterator = theCombinerList.iterator(); theIterator.hasNext(); )
			{
				MarkingCombiner theCombiner = (MarkingCombiner) theIterator.next();
				
				if((validationBitmaskValue & 2) > 0)
				{
					// A Corrections object is created so the caller is told
					// that the Classification was corrected because it had
					// Markings inside of it that 'must be combined'.
					if(theCorrections == null)
					{
						theCorrections = new Corrections(theClassification);
					}
					theCombiner.apply(
					                  theClassification,
					                  theClassification,
					                  theCorrections,
					                  theMarkingLoader
					                 );
				}
				else
				{
					String theMessage =
						theClassification + " contains markings that must be combined";
					InvalidClassificationException theException =
						new InvalidClassificationException(theMessage);
					throw theException;
				}
			}
		}
		
		return theCorrections;
	}

	/**
	 * For each requires rule whose object is missing, adds that object through addRequiredMarking.
	 * The rule set is used without a null check, so it must not be null.
	 */
	protected Corrections checkForRequiredMarkings(
		                                           Classification theClassification,
		                                           int validationBitmaskValue,
		                                           Corrections theCorrections,
		                                           MarkingLoader theMarkingLoader
		                                          ) throws InvalidClassificationException
	{
		Set theRequiresRules = theMarkingLoader.getRequiresRules(theClassification);
		for(Iterator theIterator = theRequiresRules.iterator(); theIterator.hasNext(); )
		{
			Rule nextRule = (Rule) theIterator.next();
			Markings theMarkingsObject = nextRule.getObject();
			
			if(!theClassification.contains(theMarkingsObject))
			{
				// With the declassification bit (0x10) set, a missing
				// DeclassificationMarking or MRMarking requirement is skipped.
				boolean removeDeclassificationMarking =
					(
					    (validationBitmaskValue & 0x10) > 0
					 && (
					     theMarkingsObject.equals(DeclassificationMarking.TYPE)
					     || theMarkingsObject.equals(MRMarking.TYPE)
					    )
					);
				if(!removeDeclassificationMarking)
				{
					theCorrections = addRequiredMarking(
					                                    nextRule,
					                                    theClassification,
					                                    validationBitmaskValue,
					                                    theCorrections
					                                   );
				}
			} // has required markings check
		}
		return theCorrections;
	}
    
    
    /**
     * This method is expecting for the person making the call to have already
     * figured out that the disallowedMarkings object represents an object that
     * contains a disallowed Marking and that the theClassification object's
     * Markings <em>must be changed</em> from their current values. 
     *
     * @param theRule
     *			the rule that defines the subject (disallowing) and object
     * 			(disallowed).
     *
     * @param theClassification
     *          the Classification object to be changed in some way, per the specified
     *          bitmask value.
     *
     * @param theCorrections
     * 			if this is <code>null</code> then we assume that there was no
     * 			prior Corrections that need to be considered and that we can
     * 			return a brand new Corrections that must be reconciled with
     * 			any Corrections objects returned from any other of the
     * 			methods.  Note that this method will have it's
     * 			first preference to add to the set of Corrections instead of
     * 			returning a brand new object.
     *
     * @param validationLevelBitmask
     *			the bitwise-OR'd value containing any or all of the following bits:
     *			0: DISALLOWED_MARKINGS
     *			1: MUST_COMBINE_MARKINGS
     *			2: MISSING_MARKINGS
     *			3: DISCONTINUED_MARKINGS
     *			4: DECLASSIFICATION_MARKING
     *
     * @return
     * 			the Corrections object that contains the corrections performed,
     * 			if any, that reflects this invocation's processing.
     *
     * @throws InvalidClassificationException
     */
    protected Corrections removeDisallowedMarking(
                                                  Rule theRule,
                                                  Classification theClassification,
	                                              int validationLevelBitmask,
                                                  Corrections theCorrections
                                                 )
                                          throws InvalidClassificationException
    {
    	
		// Bit 0 (value 1), DISALLOWED_MARKINGS, decides between correcting and throwing. With it
		// cleared, every call ends in DisallowedMarkingException. Every path that returns leaves
		// theCorrections non-null.
		Markings theDisallowedMarkingParent = theRule.getSubject(); 
		// The rule's object is looked up through the classification, so the type checks below act
		// on the element the classification holds.
		Markings theDisallowedMarking = theClassification.getMarking(theRule.getObject());

        // Check to see if DISALLOWED_MARKINGS is ENABLED. If ENABLED then perform
        // proper processing and return.
        if((validationLevelBitmask & 1) != 0)
        {
        	if(theDisallowedMarking instanceof MarkingType) // starting with the "types" of markings
        	{
        		// Snapshot taken before removal, since removing a marking type can drop several
        		// markings at once. The difference is what was removed: [A, B, C] before and [A]
        		// after leaves [B, C], and each is recorded separately.
        		List theMarkingsRemoved = theClassification.getMarkings(new ArrayList());
        		
				if(theCorrections == null)
				{
					theCorrections = new Corrections(theClassification);
				}
        		theClassification.remove(theDisallowedMarking);
        		
        		theMarkingsRemoved.removeAll(theClassification.getMarkings());
        		
				for(Iterator theIterator = theMarkingsRemoved.iterator(); theIterator.hasNext(); )
				{
					Marking nextMarkingRemoved = (Marking) theIterator.next();
					theCorrections.addMarkingsRemoved(nextMarkingRemoved);
				}
				theCorrections.addRule(theRule);
        	}
        	else if(theDisallowedMarking instanceof Marking && !(theDisallowedMarking instanceof ClassificationMarking))
        	{
        		// A marking already recorded as added in this validation that a disallows rule now
        		// removes means the rules contradict each other. Throwing here avoids silently
        		// undoing that addition.
        		if(theCorrections != null && theCorrections.containsMarkingAdded((Marking)theDisallowedMarking))
        		{
        			String theMsg =
        				theDisallowedMarking +
        				" was added to make the classification valid " +
        				"but " + theDisallowedMarking +
        				" is disallowed by " + theDisallowedMarkingParent;
        			InvalidClassificationException anException =
        				new InvalidClassificationException(theMsg);
        			throw anException;
        		}
        		
        		if(theCorrections == null)
				{
					theCorrections = new Corrections(theClassification);
				}
        		
        		// Remove it from the classification
				theClassification.remove(theDisallowedMarking);
				
				// Add it to the collection of markings removed!!!
				theCorrections.addMarkingsRemoved(theDisallowedMarking);
				theCorrections.addRule(theRule);
        	}
        	else if(theDisallowedMarking instanceof ClassificationMarking)
        	{
        	    // A ClassificationMarking is never removed to satisfy a disallows rule; the rule
        	    // is reported instead.
        	    throw new DisallowedMarkingException(theRule);
        	}
        	else
        	{
        		// Anything that is neither a MarkingType nor a Marking cannot be corrected here.
        		throw new DisallowedMarkingException(theRule);
        	}
        }
        else if((validationLevelBitmask & 1) == 0)
        {
	        throw new DisallowedMarkingException(theRule);
        }

	    return theCorrections;
    }
    
    /**
     * Applies "validation rules" against the elements contained within the
     * Classification (e.g., once we've "found" an element, what KIND of
     * validation rules to we applly given the thoroughness bits set in the
     * bitmask).
     *
     * @param theClassification
     *          the Classification object to be changed in some way, per the specified
     *          bitmask value.
     *
     * @param theDocumentLevelMarkings
     * 			the document-level markings passed on to the Discontinued
     * 			Markings handlers.
     * 
     * @param validationLevelBitmask
     *			the bitwise-OR'd value containing any or all of the following bits:
     *			0: DISALLOWED_MARKINGS
     *			1: MUST_COMBINE_MARKINGS
     *			2: MISSING_MARKINGS
     *			3: DISCONTINUED_MARKINGS
     *			4: DECLASSIFICATION_MARKING
     *
     * @param theMarkingLoader
     *          the MarkingLoader instance we are supposed to use to access what we
     *          need to deal with (e.g., Rule objects).  If <code>null</code>,
     *          the default MarkingLoader instance is used.
     * 
     * @return
     * 			the Corrections object that contains the corrections performed,
     * 			if any, that reflects this invocation's entire processing.
     * 
     * @throws InvalidClassificationException
     */
    public Corrections validate(
    		                    Classification theClassification,
    		                    Classifiable theDocumentLevelMarkings,
    		                    int validationLevelBitmask,
    		                    MarkingLoader theMarkingLoader
    		                   ) throws InvalidClassificationException
    {
    	// A null loader falls back to the shared default instance.
    	if(theMarkingLoader == null)
    	{
    		theMarkingLoader = MarkingLoader.getInstance();
    	}

    	Corrections theCorrections = null;
    	Corrections theStartingCorrections = new Corrections(theClassification);
		boolean fixedUpTheClassification = false;
    	try
    	{
    		// The body runs once. The flag is set only after every step succeeds, so the finally
    		// block can tell a thrown exception from a completed pass.
    		while(!fixedUpTheClassification)
        	{
	    		// Order matters: combiners, then discontinued markings, then disallows, then
	    		// requires. All four share one Corrections, so addRequiredMarking can see what
	    		// removeDisallowedMarking removed and reject the contradiction.
	    		theCorrections =
		    		checkForMarkingCombiners(
		    			                     theClassification,
		    			                     validationLevelBitmask,
		    			                     theCorrections,
		    			                     theMarkingLoader
		    		                        );
	    		
	    		theCorrections =
					checkForDiscontinuedMarkings(
    						                     theClassification,
    						                     theDocumentLevelMarkings,
    						                     validationLevelBitmask,
    						                     theCorrections,
    						                     theMarkingLoader
	    		                                );
	    		
	    		theCorrections =
		    		checkForDisallowedMarkings(
		    			                       theClassification,
		    			                       validationLevelBitmask,
		    			                       theCorrections,
		    			                       theMarkingLoader
		    		                          );
	
	    		theCorrections =
					checkForRequiredMarkings(
	    			                         theClassification,
	    			                         validationLevelBitmask,
	    			                         theCorrections,
	    			                         theMarkingLoader
						                    );
	    		
				// Right, now after making all of those changes (or not) we'll go
				// ahead and check for the double-nest of "nonIC" Markings from CAPCO.
				NonICSet theOuterNonICMarkingsSet =
					theClassification.nonICSet;
				if(theOuterNonICMarkingsSet != null) // found some Non-IC Markings
				{
					// A SARSet nested inside the NonICSet is moved into the classification's own
					// SARSet, and merged if one already exists. This requires bit 3 (value 8);
					// without it the nesting is an error. It runs after the rule checks, so the
					// moved markings are not re-checked by them in this call.
					SARSet theSARMarkingsSet = theOuterNonICMarkingsSet.getSARSet();
					// if there exist a set of SAR Markings...
					if(theSARMarkingsSet != null)
					{
						// if discontinued-marking handling is not enabled, SAR in Non-IC is an error
						if((validationLevelBitmask & 8) <= 0)
						{
							throw new InvalidClassificationException("SAR markings are no longer considered Non-IC markings and must appear in their own section!");
						}
						// If the Classification already has a SARSet, we add
						// to the existing one.
						if(theClassification.sarSet != null)
						{
							theClassification.sarSet.add(theSARMarkingsSet);
						}
						else
						{
							theClassification.sarSet = theSARMarkingsSet;
						}
						// Clear the SARSet from the NonICSet.
						theOuterNonICMarkingsSet.setSARSet(null);
						
						// If there is nothing left inside the NonICSet, then
						// just get rid of it altogether.
						if(theOuterNonICMarkingsSet.isEmpty())
						{
							// A NonICSet left empty by the move is dropped instead of being kept
							// as an empty section.
							theClassification.setNonICSet(null);
						}
					}//double-nest fix
				}// if Non-IC
				
				fixedUpTheClassification = true;
        	} // end of while for the corrected Classification object
    	}
    	finally
    	{
    		// If the classification could not be fixed up, restore it
    		// to the way it was before we started changing it. An immutable one is left as it
    		// is, since restoring it would replace the exception with IllegalStateException.
    		if(fixedUpTheClassification == false && !theClassification.isImmutable())
    		{
    			// Rollback uses the original held by the current Corrections. With no Corrections
    			// the state captured before the first step is restored instead.
    			Corrections theRollback = (theCorrections != null) ? theCorrections : theStartingCorrections;
    			theClassification.updateClassification(
    			                                       theRollback.getOriginalClassification()
    			                                      );
    		}
    	} // end of matching finally
    	
    	// May be null when no step created a Corrections.
    	return theCorrections;
    }

// -------------------------------------------------------------------------------------

    /**
     * This method is expecting for the person making this call to have already
     * figured out that the rule's object is a required marking that is missing
     * from theClassification and must be added per the validationLevelBitmask.
     *
     * @param theRule
     *			the rule that represents the required object and subject.
     *
     * @param theClassification
     *          the Classification object to be changed in some way, per the specified
     * 			validationLevelBitmask value.
     *
     * @param theCorrections
     * 			if this is <code>null</code> then we assume that there was no
     * 			prior Corrections that need to be considered and that we can
     * 			return a brand new Corrections that must be reconciled with
     * 			any Corrections objects returned from any other of the
     * 			methods.  Note that this method will have it's
     * 			first preference to add to the set of Corrections instead of
     * 			returning a brand new object.
     *
     * @param validationLevelBitmask
     *			the bitwise-OR'd value containing any or all of the following bits:
     *			0: DISALLOWED_MARKINGS
     *			1: MUST_COMBINE_MARKINGS
     *			2: MISSING_MARKINGS
     *			3: DISCONTINUED_MARKINGS
     *			4: DECLASSIFICATION_MARKING
     *
     * @return
     * 			the Corrections object that contains the corrections performed,
     * 			if any, that reflects this invocation's processing.
     *
     * @throws InvalidClassificationException
     */
    protected Corrections addRequiredMarking(
                                             Rule theRule,
                                             Classification theClassification,
                                             int validationLevelBitmask,
                                             Corrections theCorrections
                                            )
                                      throws InvalidClassificationException
    {
        Markings requiredObjectParent = theRule.getSubject(); 
        Markings requiredObject = theRule.getObject();
        
		// Only a plain Marking, not a ClassificationMarking, can be added. Bit 2 (value 4),
		// MISSING_MARKINGS, enables adding; without it a missing marking aborts validation.
		if(requiredObject instanceof Marking && !(requiredObject instanceof ClassificationMarking)) // e.g., ICMarking
		{
			// If we're set to add more markings as per the required rule...
			if((validationLevelBitmask & 4) != 0)
			{
				// If the required marking was removed earlier to make the
				// classification valid, the rules contradict each other.
				if(theCorrections != null)
				{
					// A required marking already recorded as removed in this validation means a
					// disallows rule and a requires rule contradict each other. Adding it back
					// would undo that removal.
					if(theCorrections.containsMarkingRemoved((Marking)requiredObject))
					{
						String theMsg =
							requiredObject +
							" was removed to make the classification valid " +
							"but " + requiredObject +
							" is required by " + requiredObjectParent;
						InvalidClassificationException anException =
							new InvalidClassificationException(theMsg);
						throw anException;
					}
				}
				
				// Snapshot taken before adding, since adding a marking may displace others. The
				// difference afterwards is recorded as removed: [A, B] before and [A, R] after
				// gives [B].
				List theMarkingsRemovedList = theClassification.getMarkings(new ArrayList());
				
				if(theCorrections == null)
				{
					theCorrections = new Corrections(theClassification);
				}
				// Add it to the Classification.
				theClassification.add((Marking)requiredObject);
				
				// Add it to the collection of markings added!!!
				theCorrections.addMarkingsAdded(requiredObject);
				theCorrections.addRule(theRule);
				
				// Check the list of markings retrieved from the classification
				// before we add the required marking against the markings in
				// the Classification and remove any of those that are no longer
				// there.
				theMarkingsRemovedList.removeAll(theClassification.getMarkings());
				if(!theMarkingsRemovedList.isEmpty())
				{
					for(Iterator theIterator = theMarkingsRemovedList.iterator(); theIterator.hasNext(); )
					{
						Marking nextMarkingRemoved = (Marking) theIterator.next();
						theCorrections.addMarkingsRemoved(nextMarkingRemoved);
					}
				}
			}
			else
			{
				throw new MissingMarkingException(theRule);
			}
			
		}
		else
		{
			// A missing declassification or MR marking type is tolerated when bit 4 (value 0x10),
			// DECLASSIFICATION_MARKING, is set. In that case the Corrections is returned unchanged
			// and may be null. Any other required object that is not an addable Marking aborts
			// validation.
			if(requiredObject.equals(DeclassificationMarking.TYPE) || requiredObject.equals(MRMarking.TYPE))
			{
				// If we were told to do it, we'll allow this Classification without the required marking
				if((validationLevelBitmask & 0x10) != 0)
				{
					// Nothing to add.
				}
				else
				{
					throw new MissingMarkingException(theRule);
				}
			}
			else
			{
				throw new MissingMarkingException(theRule);
			}
		}	 

		return theCorrections;
    }

   /**
    * With "-version" in any letter case, prints the class name and classVersion and exits with
    * status 0. Any other arguments print usage and exit with -1.
    */
   public static void main(String[] args)
   {
      if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
      {
         System.out.println(DefaultClassificationValidator.class.getName() +
                            " version \"" +
                            classVersion + "\"");
         System.exit(0);
      }
      else
      {
         System.out.println("Usage: java " +
                            DefaultClassificationValidator.class.getName() +
                            " -version");
         System.exit(-1);
      }
   }

}
