// Stand-in for Braze's NewsfeedAction (com.braze.ui.actions, a push service not served here): a click that opens the news feed.
package com.braze.ui.actions

class NewsfeedAction
