package com.brivito.sebrowser.common.bean

/**
 * Posted by AddCollectionDialog: type 0 after an add, 1 after an edit.
 */
class CollectionMsg(var type: Int)
