package fenronia.gui.demo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.ClassificationBanner;
import fenronia.gui.GUIUtils;
import fenronia.gui.VerticalLayout;
import fenronia.security.classification.Classification;
import fenronia.security.classification.CompositeClassification;
import fenronia.security.classification.prefs.CustomBannerPreferences;

/**
 * Demonstrates the ClassificationBanner class, especially the dynamic banner feature using
 * CompositeClassification to build an appropriate overall banner from multiple classification
 * markings.<br>
 * 
 * @see fenronia.gui.ClassificationBanner
 */
public class ClassificationBannerDemo extends BaseDialog implements ActionListener
{
    public final static String classVersion = "7.0";

    /**
     * Components of dialog.
     */
    private ClassificationBanner cbTop;
    private ClassificationBanner cbBottom;
    private ClassificationBanner cbMiddle;

    /**
     * actionPerformed tells the buttons apart by object identity, so each one needs its own field
     * and its own addActionListener call below.
     */
    private JButton button1 = new JButton("Top/Bottom Model -> U");
    private JButton button2 = new JButton("Top/Bottom Model -> FOUO");
    private JButton button3 = new JButton("Top/Bottom Model -> C//MR");
    private JButton button4 = new JButton("Top/Bottom Model -> S//SI//MR");
    private JButton button5 = new JButton("Top/Bottom Model -> TS//MR");
    private JButton button6 = new JButton("Middle Model -> C//MR");
    private JButton button7 = new JButton("Middle Model -> S//MR");
    private JButton button10 = new JButton("Use Models (All)");
    private JButton button11 = new JButton("Use U//FOUO (All)");
    private JButton button12 = new JButton("Toggle Dynamic (All)");
    private JButton button13 = new JButton("Toggle Inline (Middle)");

    // define the two models, a top/bottom model and a designated middle model,
    // though in this demo, all banners can be "out of synch" from the models
    private CompositeClassification topBottomModel;
    private CompositeClassification middleModel;

    /**
     * Distinct Classification instances used by the buttons.
     */
    private Classification FOUO = Classification.createImmutable("U//FOUO");
    private Classification C = Classification.createImmutable("C//MR");
    private Classification S = Classification.createImmutable("S//MR");
    private Classification S_SI = Classification.createImmutable("S//SI//MR");
    private Classification TS = Classification.createImmutable("TS//MR");


    /**
     * Builds the three banners and eleven buttons, routes every button to actionPerformed, and
     * packs the dialog.
     */
    public ClassificationBannerDemo()
    {
        // initialize the models
        topBottomModel = new CompositeClassification();
        middleModel = new CompositeClassification();

        // initialize the banners; top and bottom share one model
        cbTop = new ClassificationBanner(topBottomModel);
        cbMiddle = new ClassificationBanner(middleModel);
        // Because cbBottom shares topBottomModel with cbTop, buttons 1 to 5 change both outer
        // banners at once. Only cbMiddle follows middleModel.
        cbBottom = new ClassificationBanner(topBottomModel);

        // bottom banner uses font, color, and NON-abbreviated banner style
        CustomBannerPreferences prefs = new CustomBannerPreferences();
        prefs.setClassificationAbbreviated(false);
        cbBottom.setBannerPreferences(prefs);
        // foreground and font are changed at the banner level
        cbBottom.setForeground(Color.white);
        cbBottom.setFont(new Font("Arial", Font.BOLD | Font.ITALIC, 10));

        // middle banner uses a gray background for unclassified
        CustomBannerPreferences middlePreferences = new CustomBannerPreferences();
        middlePreferences.setBackgroundColorUnclassified(Color.gray);
        // Each banner gets its own preferences object, so this gray setting and the bottom
        // banner's non-abbreviated style do not leak between banners.
        cbMiddle.setBannerPreferences(middlePreferences);


        // middle banner shows the dynamic page statement inline
        cbMiddle.setDynamicPageStatementInline(true);

        // listen to process the button actions
        button1.addActionListener(this);
        button2.addActionListener(this);
        button3.addActionListener(this);
        button4.addActionListener(this);
        button5.addActionListener(this);
        button6.addActionListener(this);
        button7.addActionListener(this);
        button10.addActionListener(this);
        button11.addActionListener(this);
        button12.addActionListener(this);
        button13.addActionListener(this);
        Container pane = getContentPane();
        pane.setLayout(new VerticalLayout(5));
        // Top banner first and bottom banner last in add order. The middle banner sits between the
        // model buttons and the remaining buttons.
        pane.add(cbTop);
        pane.add(new JLabel("Use the buttons to update the banner(s):"));
        pane.add(button1);
        pane.add(button2);
        pane.add(button3);
        pane.add(button4);
        pane.add(button5);
        pane.add(button6);
        pane.add(button7);
        pane.add(cbMiddle);
        pane.add(button10);
        pane.add(button11);
        pane.add(button12);
        pane.add(button13);
        pane.add(cbBottom);
        // Sizes the dialog to its contents. actionPerformed packs again after every button, since
        // any change may alter the banners' size.
        pack();

        addWindowListener(GUIUtils.EXIT_WINDOW_LISTENER);
    } // ClassificationBannerDemo


    /**
     * Process the buttons with the appropriate actions, demonstrating the needed techniques.
     */
    public void actionPerformed(ActionEvent event)
    {
        // top/bottom banners use the top/bottom model, middle uses the middle model

        if (event.getSource() == button1)
        {
            // Buttons 1 to 5 only touch topBottomModel, and buttons 6 and 7 only touch
            // middleModel.
            topBottomModel.setMinimumClassification(Classification.UNCLASSIFIED);
        }

        else if (event.getSource() == button2)
        {
            topBottomModel.setMinimumClassification(FOUO);
        }

        else if (event.getSource() == button3)
        {
            topBottomModel.setMinimumClassification(C);
        }

        else if (event.getSource() == button4)
        {
            topBottomModel.setMinimumClassification(S_SI);
        }

        else if (event.getSource() == button5)
        {
            topBottomModel.setMinimumClassification(TS);
        }

        else if (event.getSource() == button6)
        {
            middleModel.setMinimumClassification(C);
        }

        else if (event.getSource() == button7)
        {
            middleModel.setMinimumClassification(S);
        }

        // attach the banners to their models again
        else if (event.getSource() == button10)
        {
            // Reattaches each banner to the model it was built with, after button 11 may have set
            // a fixed value on them.
            cbTop.setClassificationModel(topBottomModel);
            cbMiddle.setClassificationModel(middleModel);
            cbBottom.setClassificationModel(topBottomModel);
        }

        // set a static classification on all banners
        else if (event.getSource() == button11)
        {
            // All three banners get the same FOUO instance. Until "Use Models (All)" is pressed,
            // they may show this value rather than their models.
            cbTop.setClassification(FOUO);
            cbMiddle.setClassification(FOUO);
            cbBottom.setClassification(FOUO);
        }

        // toggle dynamic banners
        else if (event.getSource() == button12)
        {
            // Each banner flips its own flag, so banners already out of step with each other stay
            // out of step.
            cbTop.setDynamic(!cbTop.isDynamic());
            cbMiddle.setDynamic(!cbMiddle.isDynamic());
            cbBottom.setDynamic(!cbBottom.isDynamic());
        }

        // toggling of inline dynamic statement on middle banner
        else if (event.getSource() == button13)
        {
            boolean inline = !cbMiddle.isDynamicPageStatementInline();
            cbMiddle.setDynamicPageStatementInline(inline);
        }

        // resize after any change
        pack();

    } // actionPerformed


    /**
     * Execute the class demo and exit if specified.
     */
    public static void main(String[] args)
    {
        // No arguments runs the demo. Exactly "-version", in any case, prints the version and
        // exits 0. Anything else prints usage and exits with -1.
        if (args.length == 0)
        {
            ClassificationBannerDemo demo = new ClassificationBannerDemo();
            demo.show();
        }

        else if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
        {
            System.out.println(ClassificationBannerDemo.class.getName() +
                " version \"" + classVersion + "\"");

            System.exit(0);
        }

        else
        {
            System.out.println("Usage: java " + ClassificationBannerDemo.class.getName() +
                " [-version]");

            System.exit(-1);
        }
    } // main
} // ClassificationBannerDemo
