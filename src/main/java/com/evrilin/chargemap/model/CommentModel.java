package com.evrilin.chargemap.model;

import com.evrilin.chargemap.model.base.BaseCanCommentModel;

/**
 * Model of the station comment screen: whether the user may comment (from BaseCanCommentModel).
 */
public class CommentModel extends BaseCanCommentModel {
}
