// Stand-in for Braze's IInAppMessage (com.braze.models.inappmessage, a push service not served here): the in-app message being shown.
package com.braze.models.inappmessage

interface IInAppMessage
