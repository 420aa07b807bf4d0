/*
 * Keeps a computed classification that combines an optional minimum classification with the
 * current classifications of a list of child models. The composite registers itself as a listener
 * on the minimum and on each child. Each change event runs recomputeClassification, which clones
 * the minimum (or the first child when there is no minimum), combines every child into it, and
 * copies the result into computedClassification in place. It fires a change event only when the
 * value differs. The computed object is transient and is rebuilt on deserialization, and every
 * public mutator except the listener callback is synchronized.
 */
package fenronia.security.classification;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * CompositeClassification represents the classification of the
 * combination of multiple ClassificationModel objects.
 * </p>
 */
public class CompositeClassification extends AbstractClassificationModel implements ClassificationListener, Serializable {
    public static final String classVersion = "7.0.3";
    public static final long serialVersionUID = 5132949945914460686L;
    protected List children = new ArrayList();
    /**
     * The same instance is kept for the object's life and updated in place, so callers holding it
     * from getClassification see later changes.
     */
    protected transient Classification computedClassification = new Classification();
    protected Classification minimumClassification = null;
    /**
     * True only while the listener is being added for an unclassified child, so any change event
     * raised then is ignored.
     */
    protected boolean ignoreClassificationChanged = false;

    public CompositeClassification() {
        // The cast selects the Classification overload; null means no minimum.
        this((Classification) null);
    }

    public CompositeClassification(String minimum) throws InvalidClassificationException {
        // A minimum string that fails to parse surfaces here as InvalidClassificationException.
        this(new Classification(minimum));
    }

    public CompositeClassification(Classification minimum) {
        this.setMinimumClassification(minimum);
    }

    public synchronized void addChild(ClassificationModel classification) {
        this.children.add(classification);
        // An unclassified child doesn't raise the result, so skip the recompute.
        if (classification.equals(Classification.UNCLASSIFIED)) {
            ignoreClassificationChanged = true;
            classification.addClassificationListener(this);
            ignoreClassificationChanged = false;
        } else {
            classification.addClassificationListener(this);
        }
    }

    /**
     * Not synchronized itself; recomputeClassification takes the lock.
     */
    public void classificationChanged(ClassificationEvent ce) {
        if (!ignoreClassificationChanged) {
            recomputeClassification();
        }
    }

    public synchronized void clear() {
        if (minimumClassification != null) {
            minimumClassification.removeClassificationListener(this);
            minimumClassification = null;
        }

        // Listeners are removed before the list is emptied, so old children no longer trigger
        // recomputes; the result then falls back to a fresh Classification.
        Iterator iter = children.iterator();
        while (iter.hasNext()) {
            ClassificationModel classification = (ClassificationModel) iter.next();
            classification.removeClassificationListener(this);
        }
        this.children.clear();
        recomputeClassification();
    }

    public synchronized Classification getClassification() {
        return computedClassification;
    }

    public synchronized Classification getMinimumClassification() {
        return this.minimumClassification;
    }

    /**
     * Recreated before the default fields are read, so the transient field is never null; with
     * children present, their listeners are registered again and no recompute happens here.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        computedClassification = new Classification();
        in.defaultReadObject();
        if (!children.isEmpty()) {
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                ClassificationModel classification = (ClassificationModel) iterator.next();
                classification.addClassificationListener(this);
            }
        } else {
            recomputeClassification();
        }
    }

    protected synchronized void recomputeClassification() {
        Classification newClassification = computedClassification;
        if (children.isEmpty()) {
            if (minimumClassification != null) {
                newClassification = (Classification) minimumClassification.clone();
            } else {
                newClassification = new Classification();
            }
        } else {
            if (minimumClassification != null) {
                newClassification = (Classification) minimumClassification.clone();
            } else {
                // Without a minimum the first child's classification is cloned, so combine never
                // modifies a child's own object.
                newClassification = null;
            }
            Iterator iter = children.iterator();
            while (iter.hasNext()) {
                try {
                    ClassificationModel classification = (ClassificationModel) iter.next();
                    Classification childClassification = classification.getClassification();
                    if (newClassification == null) {
                        newClassification = (Classification) childClassification.clone();
                    } else {
                        newClassification.combine(childClassification);
                    }
                } catch (InvalidClassificationException ice) {
                    // children that fail to combine are reported to the caller
                    throw new IllegalStateException("Unable to combine child classification", ice);
                }
            }
        }
        // Updated in place, and listeners are notified only when the combined result actually
        // changes.
        if (!computedClassification.equals(newClassification)) {
            computedClassification.updateClassification(newClassification);
            fireClassificationChange();
        }
    }

    public synchronized boolean removeChild(ClassificationModel classification) {
        Iterator iter = children.iterator();
        boolean removed = false;
        while (iter.hasNext()) {
            // Matches by identity, not equals, and removes only the first occurrence.
            if (iter.next() != classification) {
                continue;
            }

            iter.remove();
            removed = true;
            classification.removeClassificationListener(this);
            // An unclassified child contributes nothing to the result, so removing one skips the
            // recompute.
            if (!Classification.UNCLASSIFIED.equals(classification)) {
                recomputeClassification();
            }
            break;
        }

        return removed;
    }

    public synchronized void setMinimumClassification(Classification classification) {
        if (minimumClassification != null) {
            minimumClassification.removeClassificationListener(this);
        }
        this.minimumClassification = classification;
        if (classification == null) {
            recomputeClassification();
        } else {
            // An immutable minimum is applied at once; a mutable one enters the result through its
            // change events or later recomputes.
            minimumClassification.addClassificationListener(this);
            if (minimumClassification.isImmutable()) {
                recomputeClassification();
            }
        }
    }

    public String toString() {
        // Shows the title of the computed classification.
        Classification classification = this.getClassification();
        return classification.getTitle();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    public static void main(String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println(CompositeClassification.class.getName() + " version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " + CompositeClassification.class.getName() + " { -version }");
        }
    }
}
