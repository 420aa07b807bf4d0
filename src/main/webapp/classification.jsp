<%@ page contentType="text/html" %>
<%@ taglib uri="urn:fenronia:classification" prefix="classification" %>
<html>
<head><title>Classification tag example</title></head>
<body>
<classification:marking value="SECRET//NOFORN"/>
<classification:marking dynamic="true" cssClass="banner" dynamicCssClass="dynamic"><%= "CONFIDENTIAL" %></classification:marking>
<% try { %>
<classification:marking value="NOT A MARKING"/>
<% } catch (javax.servlet.jsp.JspException e) { %>
<p class="error"><%= e.getMessage() %></p>
<% } %>
</body>
</html>
