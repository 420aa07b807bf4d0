package fenronia.gui;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import fenronia.gui.icons.ComponentIcons;

//==============================================================================
//
//	Description:	This component is similar to the JLabel element but has the
//                  advantage that, when the display area is smaller than that
//                  needed to adequately show the full contents of the label but
//                  greater than that required to show some portion, the label
//                  text is scrollable using end buttons to reveal the full text.
//                  Otherwise the text appears as an ordinary JLabel.
//
//==============================================================================

//==============================================================================
//
//	Implementation Notes
//
//	The element is implemented as a Panel using the CardLayout class to
//	alternate between panels, one which supports scrolling and one which does
//	not.
//
//==============================================================================

public class ScrollableLabel
    extends JPanel
{
    // Class version number.

    public  static final String    classVersion = "3.0";

    // Static constants.

    protected static final String  NO_SCROLL = "NoScroll";
    protected static final String  SCROLL = "Scroll";

    // Serial version ID.

    public  static final long      serialVersionUID = -616045951657553142L;

    // Members.

    protected CardLayout           cardLayout;
    protected JLabel               label;
    protected JButton              leftButton;
    protected MouseAdapter         leftButtonListener;
    protected Timer                leftButtonTimer;
    protected JLabel               leftEllipses = new JLabel("...");
    /**
     * Largest x the view may be moved to. It is recalculated only in updateScrolledLabel, and both
     * scroll methods clamp to it.
     */
    protected int                  maxScrollX;
    protected JButton              rightButton;
    protected MouseAdapter         rightButtonListener;
    protected Timer                rightButtonTimer;
    protected JLabel               rightEllipses = new JLabel("...");
    protected JPanel               noScrollCard;
    protected JPanel               scrollCard;
    protected JLabel               scrolledLabel;
    protected JScrollPane          scrollPane;

    // Constructors using default arguments.

     /**
      * Initialise an instance of the class with an empty string as its label text.
      */

    public ScrollableLabel()
    {
        // Call full constructor.

        this("");
    }

    /**
     * Initialise an instance of the class with the specified text inside
     * the label.
     *
     * @param  text  a string containing the text of the label.
     */

    public ScrollableLabel(String text)
    {
        // create() builds label and scrolledLabel, so it must run before either is given text.
        create();

        // Both copies always hold the same text, so switching cards never changes what is shown.
        // setText keeps them in step.
        label.setText(text);
        scrolledLabel.setText(text);
    }

    /**
     * Create the label and assign default values to their properties.
     */

    protected void create()
    {
        // Create sub-panels.

        cardLayout = new CardLayout();
        setLayout(cardLayout);

        noScrollCard = new JPanel(new GridBagLayout());
        scrollCard = new JPanel(new GridBagLayout());

        // CardLayout shows the first card added, so the plain label is visible until
        // updateScrolledLabel picks the scrolling card.
        add(NO_SCROLL, noScrollCard);
        add(SCROLL, scrollCard);

        // Create and initialise the non-scrolling label.

        label = new JLabel();

        // Spanning three columns lets the plain label use the whole width of its card.
        noScrollCard.add(label,
            new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                 new Insets(0, 0, 0, 0), 0, 0));

        // Create and initialise the mechanism to support scrolling.

        // Create the scrolling label and its scroll pane.

        scrollCard.add(leftEllipses, new GridBagConstraints(0, 0, 1, 1,
            0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        scrolledLabel = new JLabel();

        // Both scroll bars are suppressed. The view position changes only through scrollLeft and
        // scrollRight.
        scrollPane = new JScrollPane(scrolledLabel,
            JScrollPane.VERTICAL_SCROLLBAR_NEVER,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // With no border, the viewport's extent is the full width of its grid column. maxScrollX
        // depends on that width.
        scrollPane.setBorder(null);
        scrollPane.setViewportBorder(null);

        // Only the scroll pane has a weight, so it takes all the width left over by the ellipses
        // and the arrow buttons.
        scrollCard.add(scrollPane, new GridBagConstraints(1, 0, 1, 1,
            1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        scrollCard.add(rightEllipses, new GridBagConstraints(2, 0, 1, 1,
            0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        //--------------------------------------------------------------------
        //
        //  The left and right scroll buttons are made unable to take the
        //  focus.
        //
        //--------------------------------------------------------------------

        leftButton = new JButton()
        {
            public boolean isFocusTraversable()
            {
                return false;
            }
        };

        rightButton = new JButton()
        {
            public boolean isFocusTraversable()
            {
                return false;
            }
        };

        // Together with the isFocusTraversable overrides, this keeps both Tab traversal and mouse
        // clicks from moving focus onto the arrow buttons.
        leftButton.setRequestFocusEnabled(false);
        rightButton.setRequestFocusEnabled(false);

        leftButton.setIcon(ComponentIcons.SMALL_LEFT_ARROW);
        rightButton.setIcon(ComponentIcons.SMALL_RIGHT_ARROW);

        //--------------------------------------------------------------------
        //
        //  Borders for the buttons.  We use a "raised" bevel combined with an
        //  empty border so as to give a bit of a picture-frame effect.
        //
        //--------------------------------------------------------------------

        Border outside =
            new BevelBorder(BevelBorder.RAISED, Color.lightGray, Color.white,
            Color.black, Color.gray);

        Border margin = new EmptyBorder(1, 1, 1, 1);

        rightButton.setBorder(new CompoundBorder(outside, margin));
        leftButton.setBorder(new CompoundBorder(outside, margin));

        // Both arrows sit to the right of the text, in columns 3 and 4, with a 2-pixel gap before
        // the left arrow.
        scrollCard.add(leftButton, new GridBagConstraints(3, 0, 1, 1,
            0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 2, 0, 0), 0, 0));

        scrollCard.add(rightButton, new GridBagConstraints(4, 0, 1, 1,
            0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        //--------------------------------------------------------------------
        //
        //  Behaviour for left and right scroll buttons.
        //
        //--------------------------------------------------------------------

        //--------------------------------------------------------------------
        //
        //  Behaviour for the left scroll button.
        //
        //--------------------------------------------------------------------

        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Ticks scroll only while the timer is running, so a tick that arrives after
                // release or exit does nothing.
                if (leftButtonTimer.isRunning())
                {
                    scrollLeft();
                }
            }
        };

        // The first repeat comes 500 ms after the press, then one every 75 ms. Holding for 1
        // second gives the press shift plus ticks at 500, 575, 650, 725, 800, 875 and 950 ms,
        // which is 8 shifts of 10 pixels, or 80 pixels.
        leftButtonTimer = new Timer(75, listener);
        leftButtonTimer.setInitialDelay(500);

        leftButtonListener = new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                // The press scrolls once at once; the timer supplies only the repeats.
                scrollLeft();

                if (!leftButtonTimer.isRunning())
                {
                    leftButtonTimer.start();
                }
            }

            public void mouseReleased(MouseEvent event)
            {
                if (leftButtonTimer.isRunning())
                {
                    leftButtonTimer.stop();
                }
            }

            // Dragging off the button ends the repeat even while the mouse is still held.
            // Re-entering does not restart it.
            public void mouseExited(MouseEvent event)
            {
                if (leftButtonTimer.isRunning())
                {
                    leftButtonTimer.stop();
                }
            }
        };

        leftButton.addMouseListener(leftButtonListener);

        //--------------------------------------------------------------------
        //
        //  Behaviour for the right scroll button.
        //
        //--------------------------------------------------------------------

        listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (rightButtonTimer.isRunning())
                {
                    scrollRight();
                }
            }
        };

        // Same timing as the left button: 500 ms before the first repeat, then every 75 ms.
        rightButtonTimer = new Timer(75, listener);
        rightButtonTimer.setInitialDelay(500);

        rightButtonListener = new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                scrollRight();

                if (!rightButtonTimer.isRunning())
                {
                    rightButtonTimer.start();
                }
            }

            public void mouseReleased(MouseEvent event)
            {
                if (rightButtonTimer.isRunning())
                {
                    rightButtonTimer.stop();
                }
            }

            public void mouseExited(MouseEvent event)
            {
                if (rightButtonTimer.isRunning())
                {
                    rightButtonTimer.stop();
                }
            }
        };

        rightButton.addMouseListener(rightButtonListener);

        //--------------------------------------------------------------------
        //
        //  Arrange that altering the size of the component is handled properly.
        //
        //--------------------------------------------------------------------

        ComponentListener componentListener = new ComponentAdapter()
        {
            // On moving.

            public void componentMoved(ComponentEvent event)
            {
                // Moving, resizing and showing all recompute both the card choice and maxScrollX.
                updateScrolledLabel();
            }

            // On resize.

            public void componentResized(ComponentEvent event)
            {
                updateScrolledLabel();
            }

            // On display.

            public void componentShown(ComponentEvent event)
            {
                updateScrolledLabel();
            }
        };

        addComponentListener(componentListener);

        // Set up initial state of the panel.

        updateScrolledLabel();
    }

    //=========================================================================
    //
    //  DIRECT ACCESS OPERATIONS ON UNDERLYING LABEL.
    //
    //=========================================================================

    /**
     * Return the horizontal alignment property of the label.
     *
     * @return  the horizontal alignment property code.
     */

    public int getHorizontalAlignment()
    {
        return label.getHorizontalAlignment();
    }

    /**
     * Return the minimum size for this instance.
     *
     * @return  the minimum width of the scrolling card and the height of the label.
     */

    public Dimension getMinimumSize()
    {
        // The minimum width is that of the scrolling card, so the panel may be narrowed below the
        // full text width and the scrolling card shown. The height stays that of the text.
        return new Dimension(scrollCard.getMinimumSize().width, label.getPreferredSize().height);
    }

    /**
     * Return the preferred size for this instance.
     *
     * @return  the preferred size of the label.
     */

    public Dimension getPreferredSize()
    {
        return label.getPreferredSize();
    }

    /**
     * Return the text associated with this instance.
     *
     * @return  the label's text.
     */

    public String getText()
    {
        return label.getText();
    }

    /**
     * Return the vertical alignment property of the label.
     *
     * @return  the vertical alignment property code.
     */

    public int getVerticalAlignment()
    {
        return label.getVerticalAlignment();
    }

    /**
     * Return true if the label is opaque and false if it is not.
     *
     * @return  true if the label is opaque.
     */

    public boolean isOpaque()
    {
        return label.isOpaque();
    }

    /**
     * Move the label text to the left in the viewport.
     */

    protected void scrollLeft()
    {
        // Get a reference to the viewport of the scroll pane.

        JViewport viewport = scrollPane.getViewport();

        // Get the current view position.

        Point p = viewport.getViewPosition();

        // Adjust position by fixed shift amount.

        p.x = p.x - 10;

        // Accommodate case of shift passing beginning of text.

        if (p.x < 0)
        {
            // For example, a position of 7 shifted by 10 gives -3, which is clamped to 0.
            p.x = 0;
        }

        // Set the viewport's position and ellipses-icon cues.

        viewport.setViewPosition(p);

        // A cue is shown only when text is hidden on that side: on the left past 0, on the right
        // before maxScrollX.
        leftEllipses.setVisible(p.x > 0);
        rightEllipses.setVisible(p.x < maxScrollX);
    }

    /**
     * Move the label text to the right in the viewport.
     */

    protected void scrollRight()
    {
        // Get a reference to the viewport of the scroll pane.

        JViewport viewport = scrollPane.getViewport();

        // Get the current view position.

        Point p = viewport.getViewPosition();

        // When scrolling from the start, also allow for the width of the
        // left ellipses.

        if (p.x == 0)
        {
            // The first step from the start also skips the width of the left ellipses. With
            // ellipses 12 pixels wide, the first press moves from 0 to 22.
            p.x = p.x + leftEllipses.getWidth();
        }

        // Adjust position by fixed shift amount.

        p.x = p.x +10;

        // Accommodate case of shift passing maximum possible.

        if (p.x > maxScrollX)
        {
            // For example, with maxScrollX at 45, a position of 40 shifted by 10 gives 50, which
            // is clamped to 45. The right cue is then hidden.
            p.x = maxScrollX;
        }

        // Set the viewport's position and ellipses-icon cues.

        viewport.setViewPosition(p);

        leftEllipses.setVisible(p.x > 0);
        rightEllipses.setVisible(p.x < maxScrollX);
    }

    /**
     * Set the background property of the label.
     *
     * @param  color  the colour to be used to paint the backgound.
     */

    public void setBackground(Color color)
    {
        // The panel takes the colour first, even when this runs before the child components exist.
        super.setBackground(color);

        // Include guard test to prevent being called before label created.

        if (label != null)
        {
            // Every child gets the colour, so neither card shows a differing background.
            label.setBackground(color);
            scrolledLabel.setBackground(color);

            leftEllipses.setBackground(color);
            rightEllipses.setBackground(color);

            scrollCard.setBackground(color);
            noScrollCard.setBackground(color);

            leftButton.setBackground(color);
            rightButton.setBackground(color);
        }
    }

    /**
     * Set the font for the label.
     *
     * @param  font  the font specification to be imposed on label text.
     */

    public void setFont(Font font)
    {
        super.setFont(font);

        // Include guard test to prevent being called before label created.

        if (label != null)
        {
            label.setFont(font);
            scrolledLabel.setFont(font);

            leftEllipses.setFont(font);
            rightEllipses.setFont(font);

            // A new font changes the text width, so the card choice and maxScrollX must be
            // recomputed.
            updateScrolledLabel();
        }
    }

    /**
     * Set the foreground property of the label.
     *
     * @param  color  the colour to be used to paint the text.
     */

    public void setForeground(Color color)
    {
        super.setForeground(color);

        // Include guard test to prevent being called before label created.

        if (label != null)
        {
            label.setForeground(color);
            scrolledLabel.setForeground(color);

            leftEllipses.setForeground(color);
            rightEllipses.setForeground(color);

            scrollCard.setForeground(color);
            noScrollCard.setForeground(color);
        }
    }

    /**
     * Set the horizontal alignment property of the label.
     *
     * @param  value  JLabel.LEFT, JLabel.RIGHT or JLabel.CENTER.
     */

    public void setHorizontalAlignment(int value)
    {
        label.setHorizontalAlignment(value);
        scrolledLabel.setHorizontalAlignment(value);
    }

    /**
     * Set the opaque property of the label.
     *
     * @param  opaque  true if the label should be opaque, false if it should not.
     */

    public void setOpaque(boolean opaque)
    {
        super.setOpaque(opaque);

        // Include guard test to prevent being called before label created.

        if (label != null)
        {
            label.setOpaque(opaque);
            scrolledLabel.setOpaque(opaque);

            leftEllipses.setOpaque(opaque);
            rightEllipses.setOpaque(opaque);

            scrollCard.setOpaque(opaque);
            noScrollCard.setOpaque(opaque);
        }
    }

    /**
     * Set the text for the label.
     *
     * @param  text  the new text for the label.
     */

    public void setText(String text)
    {
        // Both copies are updated so either card shows the new text.
        label.setText(text);
        scrolledLabel.setText(text);

        // Set accessibility description.

        getAccessibleContext().setAccessibleDescription(text);

        // New text changes the preferred width, and with it the card choice and scroll limit.
        updateScrolledLabel();
    }

    /**
     * Set the vertical alignment property of the label.
     *
     * @param  value  JLabel.TOP, JLabel.CENTER or JLabel.BOTTOM.
     */

    public void setVerticalAlignment(int value)
    {
        label.setVerticalAlignment(value);
        scrolledLabel.setVerticalAlignment(value);
    }

    //=========================================================================
    //
    //  UTILITY METHODS.
    //
    //=========================================================================

    /**
     * Update the state of the panel to reflect any changes to text or area size.
     */

    protected void updateScrolledLabel()
    {
        // Before the first layout the size is 0 wide, so any non-empty text selects the scrolling
        // card until the first resize event.
        int actualWidth = getSize().width;
        int preferredWidth = label.getPreferredSize().width;

        // Check to see if we need to use a scroller.

        if (actualWidth < preferredWidth)
        {
            // The scrolling card is used only when the panel is narrower than the full text.
            cardLayout.show(this, SCROLL);

            // Hidden width of the text. For example, text 300 pixels wide in a viewport 220 wide
            // gives 80.
            maxScrollX = label.getPreferredSize().width -
                scrollPane.getViewport().getExtentSize().width;

            JViewport viewport = scrollPane.getViewport();
            Point p = viewport.getViewPosition();

            if (p.x > maxScrollX)
            {
                p.x = Math.max(maxScrollX, 0);
                viewport.setViewPosition(p);
            }

            leftEllipses.setVisible(p.x > 0);
            rightEllipses.setVisible(p.x < maxScrollX);
        }
        else
        {
            cardLayout.show(this, NO_SCROLL);

            // Only the left cue is reset here. The view position and the right cue keep their last
            // values.
            leftEllipses.setVisible(false);
        }
    }

    //=========================================================================
    //
    //  STATIC UTILITY METHODS.
    //
    //=========================================================================

    public static void main(String[] args)
    {
        // Exactly one argument, matched without regard to case, prints the version; anything else
        // prints usage.
        if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
        {
            System.out.println(ScrollableLabel.class.getName() +
                " version \"" + classVersion + "\"");
        }
        else
        {
            System.out.println("Usage: java " + ScrollableLabel.class.getName() +
            " -version");
        }
    }

    //-------------------------------------------------------------------------
    //
    //  End of ScrollableLabel class.
    //
    //-------------------------------------------------------------------------
}
