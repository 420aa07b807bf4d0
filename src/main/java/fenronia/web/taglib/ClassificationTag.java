package fenronia.web.taglib;

import java.awt.Color;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import fenronia.security.classification.Classification;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.prefs.SimpleBannerPreferences;
import fenronia.security.classification.prefs.StandardBannerPreferences;
import fenronia.web.util.HTMLColor;
import fenronia.web.util.HTMLConstants;
import fenronia.web.util.HTMLWriter;

/**
 * <p>This tag can be used to display classification banners on
 * JSP-rendered HTML pages, as well as class-specific dynamic page
 * statements. The display properties are specified in various ways:</p>
 * <p><ol>
 * <li>by a single tag attribute: "<code>value</code>", or the tag body.</li>
 * <li>by a JavaBean, named by the "<code>bean</code>" or "<code>name</code>" attribute</li>
 * <li>by tag attribute values like background color, color of text, etc.</li>
 * </ol></p>
 * <p>At the very minimum the classification must be specified. This means
 * that the tag can be used with static strings, Strings in session or
 * request scope, and any Java Bean which returns a (String) classification
 * level or a <code>Classification</code>: </p>
 * <p><pre>
 * &lt;classification:marking&gt;&lt;%=session.getAttribute("classLevel")%&gt;&lt;/classification:marking&gt;
 * &lt;classification:marking value=&quot;Top Secret//SCI//NOFORN&quot;/&gt;
 * &lt;classification:marking value=&quot;&lt;%=session.getAttribute("classLevel")%&gt;&quot;/&gt;
 * &lt;classification:marking bean="currentDoc" property="Classification&quot;/&gt;
 * </pre></p>
 * <p>The "<code>value</code>" attribute cannot be combined with the
 * "<code>bean</code>", "<code>beanProperty</code>" or "<code>beanScope</code>"
 * attributes.</p>
 */
public class ClassificationTag extends BodyTagSupport
	                        implements HTMLConstants {

	public static final String		classVersion			= "7.4";

	protected String				background				= null;
	protected String				bean					= null;
	protected String				beanProperty			= null;
	protected String				beanScope				= null;
	protected String				cssClass				= null;
	protected boolean				dynamic					= false;
	protected String				dynamicBackground		= null;
	protected String				dynamicCssClass			= null;
	protected String				dynamicForeground		= null;
	protected boolean				dynamicInline			= false;
	protected String				dynamicStatement		= null;
	protected String				foreground				= null;
	protected String				value					= null;


	/**
	 * This is set true only in doAfterBody. doEndTag uses it to tell a classification supplied in
	 * the body from none at all.
	 */
	protected boolean			bodyEvaluated;

	/**
	 * Set by doStartTag or doAfterBody before createBanner runs. createBanner derives its default
	 * colors from it.
	 */
	protected Classification	classification			= null;

	/**
	 * Create the classification banner.
	 *
	 */
	private void createBanner(JspWriter out) throws JspException {

		boolean						dynamicBanner			= false;
		SimpleBannerPreferences		prefs					= new SimpleBannerPreferences();

		StandardBannerPreferences	stdPrefs				= new StandardBannerPreferences();
		HTMLWriter					writer					= new HTMLWriter();


		// Inline takes precedence over dynamic. An inline statement never uses dynamic colors, so
		// supplying them is an error rather than being silently ignored.
		if (isDynamicInline())	{

			dynamicBanner = true;
			prefs.setDynamicPageStatementInline(true);

			if(this.dynamicBackground != null) {
				String		msg		= "ClassificationTag: "
				+ "'dynmaicBackground' attribute cannot be specified for"
				+ " inline dynamic page statements!";
				throw new JspException(msg);
			}

			if(this.dynamicForeground != null) {
				String		msg		= "ClassificationTag: "
				+ "'dynmaicForeground' attribute cannot be specified for"
				+ " inline dynamic page statements!";
				throw new JspException(msg);
			}

			if(this.dynamicStatement!= null) {
				prefs.setDynamicPageStatement(this.dynamicStatement);
			}
			else {

				// The argument selects the inline (true) or separate-banner (false) form of the
				// standard statement.
				String				dynamicPageStatement	= stdPrefs.getDynamicPageStatement(true);
				prefs.setDynamicPageStatement(dynamicPageStatement);
			}
		}
		else if (isDynamic()) {

			dynamicBanner = true;

			if(this.dynamicBackground != null) {

				Color				color					= HTMLColor.valueOf(this.dynamicBackground);
				prefs.setDynamicBackgroundColor(color);
			}
			else {

				// Default colors depend on the classification, so it must be set before this
				// method is called.
				Color				color					= stdPrefs.getDynamicBackgroundColor(classification);
				prefs.setDynamicBackgroundColor(color);
			}

			if(this.dynamicForeground != null) {

				Color				color					= HTMLColor.valueOf(this.dynamicForeground);
				prefs.setDynamicForegroundColor(color);
			}
			else {

				Color				color					= stdPrefs.getDynamicForegroundColor(classification);
				prefs.setDynamicForegroundColor(color);
			}

			if(this.dynamicStatement != null) {
				prefs.setDynamicPageStatement(this.dynamicStatement);
			}
			else {
				String			dynamicPageStatement	= stdPrefs.getDynamicPageStatement(false);
				prefs.setDynamicPageStatement(dynamicPageStatement);
			}
		}

		if(this.background != null) {
			prefs.setBackgroundColor(HTMLColor.valueOf(this.background));
		}
		else {
			Color			color			= stdPrefs.getBackgroundColor(
												classification);

			prefs.setBackgroundColor(color);
		}

		if(this.foreground != null) {
			prefs.setForegroundColor(HTMLColor.valueOf(this.foreground));
		}
		else {

			Color			color			= stdPrefs.getForegroundColor(
												classification);

			prefs.setForegroundColor(color);
		}

		try {

			// The banner is built in the HTMLWriter first and then written to the page with a
			// single println.
			writer.addClassificationBanner(this.classification
				, dynamicBanner
				, prefs
				, ((this.cssClass == null ? "" : this.cssClass) + " "
					+ (this.dynamicCssClass == null ? "" : this.dynamicCssClass)).trim());
			out.println(writer.toString());
		}
		catch(IOException ioe) {
			// Tag methods may only throw JspException, so the IOException is wrapped.
			throw new JspException(ioe);
		}
	}

	/**
	 * Called on start tag.
	 *
	 * @return EVAL_BODY_BUFFERED if neither bean nor value is set
	 *         (the classification is then read from the body),
	 *         otherwise SKIP_BODY.
	 */
	public int doStartTag() throws JspException {

		this.bodyEvaluated = false;

		// Neither attribute is set, so the classification must come from the body. doAfterBody
		// renders the banner in that case.
		if(bean == null && value == null){
			// There is no bean and value specified, so look for the body.
			return EVAL_BODY_BUFFERED;
		}

		// Get the value to make a classification out of it.
		Object	classificationToRender	= null;
		// A value attribute excludes every bean attribute. The name, property and scope setters
		// fill the same fields, so those aliases are rejected too.
		if (value != null) {
			// set the classification from the value-attribute.
			classificationToRender = value;

			// check that there are no beanScope, beanProperty and bean entries.
			if (bean != null) {
				String	message = "ClassificationTag: 'bean' attribute cannot be specified when using 'value' attribute!";
				throw new JspException(message);
			}
			if (beanProperty != null) {
				String	message = "ClassificationTag: 'beanProperty' attribute cannot be specified when using 'value' attribute!";
				throw new JspException(message);
			}
			if (beanScope != null) {
				String	message = "ClassificationTag: 'beanScope' attribute cannot be specified when using 'value' attribute!";
				throw new JspException(message);
			}

		} else {
			// get the classification from a bean.
			classificationToRender = getClassificationFromBean();
		}

		// convert the classificationToRender into a classification object.
		// try the cast to Classification; if the object is no Classification
		// it must be a String, if not raise an exception.
		if (classificationToRender instanceof Classification){
			classification = (Classification) classificationToRender;
		}
		else if (classificationToRender instanceof String){
			// Surrounding whitespace is trimmed, so a whitespace-only value counts as empty.
			String classString = ((String)classificationToRender).trim();
			if (classString.length() == 0){
				throw new JspException("ClassificationTag: Missing classification in 'value' or 'name' attribute: Empty String !");
			}
			try {
				classification = new Classification(classString);
			}
			catch (InvalidClassificationException ice) {
				String msg =  "ClassificationTag: Invalid classification: "
				    + classificationToRender.toString()
				    + ": Root cause: "
				    + ice.getMessage();

				throw new JspException(msg);
			}
		} else if (classificationToRender == null) {
			throw new JspException("ClassificationTag: Property '" + beanProperty
			    + "' of bean '" + bean + "' is null!");
		} else {
			// Only a Classification or a String is accepted; a bean property of any other type,
			// for example an Integer, ends here.
			throw new JspException("ClassificationTag: Unsupported bean type: " + classificationToRender.getClass().getName());
		}

		// The body is not buffered on this path, so the banner goes straight to the page writer.
		JspWriter out = pageContext.getOut();
		createBanner(out);
		return SKIP_BODY;
	}



	/**
	 * Called every time the tag body needs to be (re-)evaluated.
	 *
	 * @return SKIP_BODY because the body should only be evaluated one time.
	 */
	public int doAfterBody()
		throws JspException {

		// remember that the body was evaluated.
		this.bodyEvaluated = true;

		// Get the body.
		BodyContent bc = getBodyContent();
		value = bc.getString().trim();

		// Make sure a classification is in the body.
		if(value.length() == 0) {
			throw new JspException("ClassificationTag: Missing classification in tag body: Empty String!");
		}

		// Set the classification tag.
		setValue(value);


		// check the classification.
		try {
			classification = new Classification(value);
		}
		catch (InvalidClassificationException ice){
			String msg =  "ClassificationTag: Invalid classification: "
				        + value
				        + ": Root cause: "
				        + ice.getMessage();

		    throw new JspException(msg);
		}

		// Expression to display the classification.
		JspWriter out = getPreviousOut();
		createBanner(out);


		// The body is read once. Returning SKIP_BODY stops any re-evaluation.
		return SKIP_BODY;
	}

	/**
	 * Clears the attribute fields so that a handler instance used again does not keep the previous
	 * tag's settings.
	 */
	public int doEndTag() throws JspException {

		// A classification must be specified.
	    if(value == null && bean == null && bodyEvaluated == false) {
			String		message			=
				"ClassificationTag Error: "
			  + "No classification specified in 'value' attribute, 'name' attribute or tag body!";
			throw new JspException(message);
		}

		// Reset the tag settings.
		bean = null;
		beanProperty = null;
		beanScope = null;
		value = null;
		dynamic = false;
		background = null;
		cssClass = null;
		foreground = null;
		dynamicBackground = null;
		dynamicInline = false;
		dynamicStatement = null;

		return EVAL_PAGE;

	}


	// -----------------------------------------------------------------------
	// Private methods
	// -----------------------------------------------------------------------

	/**
	 * Retrieve a Java Bean and get the classification property from it.
	 *
	 * @return object for the bean or bean-property.
	 */
	private Object getClassificationFromBean()
		throws JspException {

		// Get the bean from another scope.
		Object bean;
		// Without a scope, findAttribute searches page, request, session and application scope in
		// that order and returns the first match.
		if (beanScope == null) {
			bean = pageContext.findAttribute(this.bean);
			if (bean == null){
				String message = "ClassificationTag: Bean named '"
				               + this.bean
				               + "' not found in any scope!";
				throw new JspException(message);
			}
		}
		else { // The scope was specified in the tag attributes.
			   // Unknown scope names fall back to page scope.
			int scopeParam=PageContext.PAGE_SCOPE;

			// Scope names are compared case-sensitively, so "Request" falls back to page scope.
			if (beanScope.equals("request")) {
				scopeParam = PageContext.REQUEST_SCOPE;
			}
			else if (beanScope.equals("session")) {
				scopeParam = PageContext.SESSION_SCOPE;
			}
			else if (beanScope.equals("application")) {
				scopeParam = PageContext.APPLICATION_SCOPE;
			}

			bean = pageContext.getAttribute(this.bean, scopeParam);
			if (bean == null){
				String message = "ClassificationTag: Bean named '"
				               + this.bean
				               + "' not found in "
				               + beanScope
				               + "scope!";
				throw new JspException(message);
			}
		}

		// Is a bean-property specified?
		if (beanProperty == null) {
			// Just use the bean object.
			return bean;
		}

		// Get the bean information and properties.
        BeanInfo 			info;
        try {
            Class				beanClass		= bean.getClass();
            info = Introspector.getBeanInfo(beanClass);
        }
        catch (Exception exc) {

			String				message			=
				"Excepton introspecting "
			  + bean.getClass().getName()
			  + ": "
			  + exc.getMessage();

			throw new JspException(message);
        }

		// Find the one with the specified name.
        PropertyDescriptor[] props 		= info.getPropertyDescriptors();
        Method 				 readMethod = null;
		for (int i = 0; i < props.length; i++) {
			// Names are compared exactly against the introspected names; for example,
			// getClassification() is listed as "classification".
			if(props[i].getName().equals(beanProperty)) {
				// Stops at the first match. A write-only property has no read method and is
				// reported below.
				readMethod = props[i].getReadMethod();
				break;
			}
		}

		// Make sure it was found.
		if (readMethod == null) {

			String			message			=
				"Property "
			  + beanProperty
			  + " of bean "
			  + this.bean
			  +	" is not present or has no read method!";

			throw new JspException(message);
		}

		// Invoke the getter to read the property.
		try {
			// The getter is called with no arguments, and whatever it returns is handed back to
			// doStartTag for type checking.
			return readMethod.invoke(bean);
        }
        catch (Exception exc) {

			String			message			=
				"Exception reading property  "
			  + beanProperty
			  + " of bean "
			  + this.bean
			  + ": "
			  + exc.getMessage();

			throw new JspException(message);
        }
	}

	/**
	 * Is the classification banner marked as dynamically changing?
	 * Just return the 'dynamic' property from the tag.
	 */
	private boolean isDynamic() {
	    return dynamic;
	}

	/**
	 * Is the dynamic page declaration inline?
	 */
	private boolean isDynamicInline() {
	    return dynamicInline;
	}

	// -----------------------------------------------------------------------
	// Setter methods for tag attributes
	// -----------------------------------------------------------------------
	public void setAbbreviated(String value) {
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setBean(String bean) {
		this.bean = bean;
	}

	public void setBeanProperty(String property) {
		this.beanProperty = property;
	}

	public void setBeanScope(String scope) {
		beanScope = scope;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public void setDynamic(String dynamic) {
		// new Boolean(String) yields true only for "true", ignoring case. Any other text,
		// including null, yields false.
		this.dynamic = new Boolean(dynamic).booleanValue();
	}

	public void setDynamicBackground(String background) {
		dynamicBackground = background;
	}

	public void setDynamicCssClass(String className) {
		this.dynamicCssClass = className;
	}

	public void setDynamicForeground(String foreground) {
		dynamicForeground = foreground;
	}

	public void setDynamicStatement(String statement) {
		dynamicStatement = statement;
	}

	/**
	 * The attribute is named dynamicInLine with a capital L, while the field is dynamicInline.
	 */
	public void setDynamicInLine(String value) {
		this.dynamicInline = new Boolean(value).booleanValue();
	}

	public void setClassificationAbbreviated(String dontAbbreviate) {
	}

	public void setForeground(String color) {
		foreground = color;
	}

	/**
	 * Alias of setBean; whichever of the two setters runs last wins.
	 */
	public void setName(String bean) {
		this.bean = bean;
	}

	public void setNoDeclass(String declass) {
	}

	/**
	 * Alias of setBeanProperty; whichever of the two setters runs last wins.
	 */
	public void setProperty(String property) {
		this.beanProperty = property;
	}

	/**
	 * Alias of setBeanScope; whichever of the two setters runs last wins.
	 */
	public void setScope(String scope) {
		beanScope = scope;
	}

	/**
	 * Alias of setForeground; the later setter overwrites the earlier one.
	 */
	public void setTextcolor(String textcolor) {
		foreground = textcolor;
	}

	public void setValue(String value) {
		this.value = value;
	}

	// ============================================================
	// main()
	// ============================================================
	public static void main(String args[]) {

		if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(ClassificationTag.class.getName()
			                 + " version \"" + classVersion + "\"");
		}

		else {
			System.out.println("Usage: java " + ClassificationTag.class.getName() + " -version");
		}

	}

}
