package com.cydalin.mobiletrans.ui.feedbackV2

/** The feedback screen for paying users: the feedback screen of ui.model. */
typealias FeedbackActivityV2 = com.cydalin.mobiletrans.ui.model.FeedbackActivity
