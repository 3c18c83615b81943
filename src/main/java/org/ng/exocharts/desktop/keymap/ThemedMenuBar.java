/*
 * A menu bar that keeps an opaque Panel.background fill and an empty border across theme changes.
 * applyTheme runs once in a queued task after construction and on each UI property change. It also
 * runs on addNotify, and on each UIManager lookAndFeel change between addNotify and removeNotify.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatMenuBar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class ThemedMenuBar extends FlatMenuBar
{
	/**
	 * Kept in a field so the same listener instance can later be removed from UIManager.
	 */
	private final PropertyChangeListener themeListener = this::onLookAndFeelChanged;
	
	public ThemedMenuBar()
	{
		super();
		this.addPropertyChangeListener("UI", e -> applyTheme());
		SwingUtilities.invokeLater(this::applyTheme);
	}
	
	@Override
	public void addNotify()
	{
		super.addNotify();
		// Removing before adding keeps one registration even if addNotify runs twice without
		// removeNotify.
		UIManager.removePropertyChangeListener( themeListener );
		UIManager.addPropertyChangeListener( themeListener );
		applyTheme();
	}
	
	@Override
	public void removeNotify()
	{
		UIManager.removePropertyChangeListener( themeListener );
		super.removeNotify();
	}
	
	void onLookAndFeelChanged( PropertyChangeEvent e )
	{
		if( !"lookAndFeel".equals( e.getPropertyName() ) )
			return;
		applyTheme();
	}
	
	void applyTheme()
	{
		setOpaque( true );
		setBackground( UIManager.getColor( "Panel.background" ) );
		this.setBorder( new EmptyBorder( 0,0,0,0 ) );
		revalidate();
		repaint();
	}
}
