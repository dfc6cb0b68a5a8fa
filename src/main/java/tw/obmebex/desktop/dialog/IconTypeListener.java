/*
 * Maps the position picked in the add-item choice list to the editor callback: 0 adds apps, 1
 * websites, 2 a contact and 3 a shortcut. Any other position, or a missing callback, does nothing.
 */
package tw.obmebex.desktop.dialog;

class IconTypeListener implements ChoiceCallback {
	final TitleMenuClickListener menuListener;
	
	IconTypeListener(TitleMenuClickListener menuListener) {
		this.menuListener = menuListener;
	}
	
    @Override
    public void onItemSelected(int position) {
    	if (menuListener.editor.callback != null) {
        	switch (position) {
        	case 0:
        		menuListener.editor.callback.onAddApps();
        		break;
        	case 1:
        		menuListener.editor.callback.onAddWebsites();
        		break;
        	case 2:
        		menuListener.editor.callback.onAddContact();
        		break;
        	case 3:
        		menuListener.editor.callback.onAddShortcut();
        		break;
        	default: 
        		break;
        	}

    	}

    }

}
