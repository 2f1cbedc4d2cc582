// Stand-in for org.wordpress.android.editor.Bean: a data holder the app uses as the (unread) data
// type of a server answer, so it carries no fields.
package org.wordpress.android.editor;

public class Bean {
}
