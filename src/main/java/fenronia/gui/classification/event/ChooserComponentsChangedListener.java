package fenronia.gui.classification.event;

import java.util.EventListener;

/**
 *  Listens for changes in a <code>ClassificationChooserComponent</code>.
 */
public interface ChooserComponentsChangedListener
    extends EventListener
{

    /**
     *  Receive changes in a <code>ClassificationChooserComponent</code>.
     *
     *  @param event  The <code>ChooserComponentsChangedEvent</code> to process.
     */
    public void  chooserComponentsChanged(ChooserComponentsChangedEvent event);
}
