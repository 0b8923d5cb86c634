<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="${JSTLPrefix}/core" %>
<%@ taglib prefix="fmt" uri="${JSTLPrefix}/fmt" %>
<html>
<head><title>JSTL</title></head>
<body>
<h1><fmt:message key="welcome"/></h1>
</body>
</html>
