package fenronia.security.classification;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An immutable class which describes marking types, or classes, and marking category relationships.
 * This class is necessary because <code>NotMarkings</code>, <code>AndMarkings</code>, and
 * <code>OrMarkings</code> cannot be described by Java classes. <code>MarkingType Objects</code>
 * represent both a Java class and a virtual marking category.  A particular marking category is
 * indicated by a marking class, that is, a class that implements the <b>Marking</b> interface, a
 * category or a composed marking (<code>NotMarkings</code>, <code>AndMarkings</code>, or
 * <code>OrMarkings</code>. Marking classes and categories are related hierarchically by marking
 * category, and this ordering defines a partial, or covering, ordering of markings.
 * <code>MarkingType Objects</code> are defined once per category or class.
 * A category can determine whether a certain marking class is a member of that category.
 * If a <code>MarkingType Object</code> is a category then this category describes its own category.
 * A category can determine whether another category is a member of its category.
 * A category, and therefore the class it represents, contains those objects that are a member
 * of that category (and therefore are represented by its member classes).
 *
 */
public class MarkingType implements Markings, Serializable
{
   /**
    * Version string printed by main when run with -version.
    */
   public static final String classVersion = "7.0";
   public static final long serialVersionUID = 1L;
   /**
    * Registry of every defined type, keyed by marking class. Holds one entry per class, because
    * defineMarkingType rejects a class that is already registered.
    */
   protected static Map markingTypes = new HashMap();
   protected MarkingType category;
   protected Class markingClass;
   protected String className;

   /**
    * Defines a new marking type.
    *
    * @param markingClass the class whose objects represent the members of this category.
    * @param category the category in which <code>markingClass</code> is a member.
    * @throws IllegalArgumentException if the arguments are not valid.
    *   This can be thrown if <code>category</code> is not <code>null</code>
    *   and is not a valid category. This exception can also be thrown if <code>markingClass</code> is not
    *   a subclass of <code>category.markingClass</code>
    */
   protected MarkingType(Class markingClass, MarkingType category)
   {
      this.markingClass = markingClass;
      // A null category makes this type a root category whose category is itself. That is what
      // isCategory tests.
      if(category == null)
         this.category = this;
      else if(! category.isCategory())
      {
         String message = category + " is not a marking category!";
         throw new IllegalArgumentException(message);
      }
      this.category = (category != null ? category : this);
      // The marking class must be the category's class or a subclass of it. For a root the check
      // compares the class with itself and always passes.
      if(! this.category.markingClass.isAssignableFrom(markingClass))
      {
         String message = "A class used to implement markings in the " + this.category +
         " category must be a subclass of " + this.category.markingClass.getName();
         throw new IllegalArgumentException(message);
      }
      // Keeps the simple class name for toString. For example,
      // "fenronia.security.classification.NonICMarking" becomes "NonICMarking", shown as
      // "NonICMarking(s)". A nested class keeps its '$' part.
      className = markingClass.getName();
      // keep only the simple class name
      int index = className.lastIndexOf('.');
      if(index != -1)
         className = className.substring(index + 1);
      // Registers during construction, so a failed argument check above leaves the registry
      // unchanged.
      markingTypes.put(markingClass, this);
   }

   /**
    * Returns true if this marking type is implied by <code>markings</code>.
    *
    * @param markings the marking which may imply this marking type.
    * @return <code>true</code> if this marking type is implied by <code>markings</code>.
    */
   public boolean contains(Markings markings)
   {
      // Looks only one level up. A marking is contained when its type is this type or its type's
      // category is this type. A category C therefore contains markings of each type T in C, and T
      // contains only its own markings.
      if(markings instanceof Marking)
      {
         Marking marking = (Marking) markings;
         return marking.getType().equals(this) || marking.getType().getCategory().equals(this);
      }
      else if(markings instanceof MarkingType)//categories
      {
         // A type is contained by itself and by its own category. A category contains every type
         // that is directly in it.
         MarkingType markingType = (MarkingType) markings;
         return equals(markingType) || equals(markingType.getCategory());
      }
      else if(markings instanceof AndMarkings)
         return MarkingAndSet.contains(this, (AndMarkings) markings);
      else if(markings instanceof OrMarkings)
         return MarkingOrSet.contains(this, (OrMarkings) markings);
      // NotMarkings are not handled here
      else
      {
         // Any other Markings implementation, NotMarkings included, raises InternalError here
         // instead of returning false.
         String message = "MarkingType.contains() unexpected class: " + markings.getClass().getName();
         throw new InternalError(message);
      }
   }

   /**
    * Defines a new marking class.
    *
    * @param markingClass a marking class for which a marking type is defined.
    * @throws IllegalArgumentException if the marking class is already defined.
    */
   static MarkingType defineMarkingType(Class markingClass) throws IllegalArgumentException
   {
      return defineMarkingType(markingClass, null);
   }

   /**
    * Defines a new MarkingType.
    *
    * @param markingClass the class whose objects represent the members of this category.
    * @param category the category in which <code>markingClass</code> is a member.
    * @throws IllegalArgumentException if the marking class is already defined.
    * @throws IllegalArgumentException if the category is not a marking category.
    */
   public static MarkingType defineMarkingType(Class markingClass, MarkingType category)
   throws IllegalArgumentException
   {
      // The duplicate check runs before construction, so an existing registration is never
      // replaced through this method.
      MarkingType markingType = (MarkingType) markingTypes.get(markingClass);
      if(markingType != null)
         throw new IllegalArgumentException(markingType + " is already defined!");
      markingType = new MarkingType(markingClass, category);
      markingTypes.put(markingClass, markingType);
      return markingType;
   }

   /**
    * Returns true if the specified object is equal to this marking type based on whether
    * the corresponding marking classes are equal. Two marking types are equal if they
    * represent the same marking class.
    *
    * @return true if the specified object is equal to this marking type.
    */
   public boolean equals(Object obj)
   {
      if(obj == null || !(obj instanceof MarkingType))
         return false;
      // Equality depends only on the marking class, matching hashCode. The category and name are
      // not compared.
      return this.markingClass.equals(((MarkingType) obj).markingClass);
   }

   /**
    * Returns this marking type's immediate superclass or defines super-marking type.
    * A category can be understood as being its own super-marking type in that this method
    * will return itself when called for a <code>MarkingType Object</code> that represents
    * a category.
    *
    * @return the category marking type of this marking type.
    */
   public MarkingType getCategory()
   {
      // Never null. The constructor sets it to the given category or to this type itself.
      return category;
   }

   /**
    * Returns the <code>MarkingTypeObject</code> of the specified marking class.
    *
    * @param markingClass the marking class of the <code>MarkingType Object</code>
    * to be returned.
    * @return the marking type of the specified marking class.
    */
   public static MarkingType getMarkingType(Class markingClass)
   {
      return (MarkingType) markingTypes.get(markingClass);
   }

   /**
    * Returns this marking type's class. If the marking type is a category then this method will
    * return the most general class (Marking or MarkingType, for instance) whose objects are members
    * or represented by the category.
    *
    * @return the class of this marking type.
    */
   public Class getType()
   {
      return markingClass;
   }

   public int hashCode()
   {
      return markingClass.hashCode();
   }

   /**
    * Returns true only if this marking type is a category, i.e.
    * its category is this <code>MarkingType</code> itself.
    *
    * @return true if this marking type is a category.
    */
   public boolean isCategory()
   {
      // True only for roots, whose category is set to themselves.
      return category.equals(this);
   }

   /**
    * Returns true if this marking type belongs to the given marking category.  When this
    * marking type is a category then this is true only if markingType and this marking type
    * are the same categories.
    *
    * @return true if this marking type is in <code>category</code>.
    */
   public boolean isInCategory(MarkingType category)
   {
      // Compares only the immediate category. A root is in its own category and in no other.
      return this.category.equals(category);
   }

   /**
    * Returns true if this <code>MarkingType Object</code> describes every marking object in the
    * parameter set.  By 'describes' it is meant that every marking in the parameter set is a member
    * of the category which this self describes.  The parameter set may represent an 'and' (AND) or
    * 'or' (OR).
    *
    * @param markings markings which will be checked for whether they are in the marking category described by self.
    * @return <code>true</code> if this marking type describes <code>markings</code> .
    */
   public boolean describes(Markings markings)
   {
      // Same one-level rule as contains, except that NotMarkings yields false here instead of an
      // InternalError.
      if(markings instanceof Marking)
      {
         Marking marking = (Marking) markings;
         return marking.getType().equals(this) || marking.getType().getCategory().equals(this);
      }
      else if(markings instanceof AndMarkings)
         return MarkingAndSet.describes(this, (AndMarkings) markings);
      else if(markings instanceof OrMarkings)
         return MarkingOrSet.describes(this, (OrMarkings) markings);
      else if(markings instanceof NotMarkings)
         return false;
      else if(markings instanceof MarkingType)
      {
         MarkingType markingType = (MarkingType) markings;
         return equals(markingType) || equals(markingType.getCategory());
      }
      else
      {
         String message = "MarkingType.describes() unexpected class: " + markings.getClass().getName();
         throw new InternalError(message);
      }
   }

   /**
    * Returns the string representation of this marking type.
    *
    * @return the string representation of this marking type.
    */
   public String toString()
   {
      return className + "(s)";
   }
   
   public static void main(String args[])
   {
     // The "-version" argument is matched case-insensitively. Any other argument list prints the
     // usage line.
     if(args.length==1 && args[0].equalsIgnoreCase("-version"))
       System.out.println(MarkingType.class.getName() + " version \"" + classVersion + "\"");
     else
       System.out.println("Usage: java " + MarkingType.class.getName() + " -version");
   }
}
