package com.brivito.sebrowser.ui.video

/**
 * Posted by PlaySetDialog after NetConstant.mSpeed changes.
 */
class SpeedChangeMsg
