/*
 * Loads and saves user settings in Config.cfg under Tools.DIR_USER as deflate-compressed text, one
 * name=value line per setting. decode creates a default Config if none is held, then overwrites
 * only the settings named in the file. encode writes every setting of the held Config, or of the
 * one passed in, which then becomes the held one. The public encode needs a Config from an earlier
 * decode, because otherwise nothing is held and it throws. getConfig hands out the same instance
 * either way.
 */
package kgd.card.player.io;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import kgd.card.player.gui.Config;
import kgd.card.player.gui.Tools;

public final class ConfigCodec {
	/**
	 * Shared by decode, encode and getConfig; it stays null until decode or the private encode
	 * sets it.
	 */
	private Config ivConfig = null;
	
	
	/**
	 * A missing file is not an error: the method returns with the default Config. Any read or
	 * parse failure is rethrown wrapped, with its cause attached. Closing the outermost reader in
	 * finally also closes the streams it wraps.
	 */
	public void decode() throws Exception {
		File					aFile			= null;
		FileInputStream			aFileInput		= null;
		BufferedInputStream		aBufferedInput	= null;
		InflaterInputStream		aInflaterInput	= null;
		InputStreamReader		aStreamReader	= null;
		BufferedReader			aReader			= null;
		String					sText			= null;
	
		if (ivConfig == null) {
			ivConfig = new Config();
		}
		
		aFile = new File(Tools.DIR_USER + "Config.cfg");
		if (!aFile.exists()) {
			return;
		} 
		
		try {
			aFileInput		= new FileInputStream(aFile);
			aBufferedInput	= new BufferedInputStream(aFileInput);
			aInflaterInput	= new InflaterInputStream(aBufferedInput);
			// No charset is given, so the platform default is used, matching the writer in encode.
			aStreamReader	= new InputStreamReader(aInflaterInput);
			aReader			= new BufferedReader(aStreamReader);
					
			while ((sText = aReader.readLine()) != null) {
				decodeConfig(sText);
			}
		}
		catch (Exception e) {
			throw new Exception("ERROR=Unable to decode Config file", e);
		}
		finally {
			if (aReader != null) {
				aReader.close();
			}
		}
	}
	
	/**
	 * Expects "r,g,b", for example "0,128,0" giving Color(0,128,0). Too few tokens, non-numbers or
	 * components outside 0 to 255 throw, and decode wraps the error.
	 */
	private Color decodeBackground(String pText) {
		StringTokenizer	aTok	= null;
		int				iRed	= 0;
		int				iGreen	= 0;
		int				iBlue	= 0;
	
		aTok	= new StringTokenizer(pText, ",");
		iRed	= new Integer(aTok.nextToken()).intValue();
		iGreen	= new Integer(aTok.nextToken()).intValue();
		iBlue	= new Integer(aTok.nextToken()).intValue();
		
		return new Color(iRed, iGreen, iBlue);
	}
	
	/**
	 * The line is split on '=', and only the text up to a second '=' is kept, so "Browser=a=b"
	 * yields "a". A line with no value gives an empty string, unknown names are ignored, and an
	 * empty line throws.
	 */
	private void decodeConfig(String pLigne) {
		StringTokenizer	aTok	= new StringTokenizer(pLigne, "=");
		String			sName	= aTok.nextToken();
		String			sValue	= aTok.hasMoreTokens() ? aTok.nextToken() : "";
			
		if (sName.equals("AutoEndGame")) {
			// Only "true", in any letter case, parses as true; an empty or misspelled value
			// becomes false.
			ivConfig.setAutoEndGame(new Boolean(sValue).booleanValue());
		}
		else if (sName.equals("Sounds")) {
			ivConfig.setSounds(new Boolean(sValue).booleanValue());
		}
		else if (sName.equals("Anims")) {
			ivConfig.setAnims(new Integer(sValue).intValue());
		}
		else if (sName.equals("BackColor1")) {
			ivConfig.setBackColor1(decodeBackground(sValue));
		}
		else if (sName.equals("BackColor2")) {
			ivConfig.setBackColor2(decodeBackground(sValue));
		}
		else if (sName.equals("BackColorOption")) {
			ivConfig.setBackColorOption(new Integer(sValue).intValue());
		}
		else if (sName.equals("BackImage")) {
			ivConfig.setBackImage(sValue);
		}
		else if (sName.equals("BackImageOption")) {
			ivConfig.setBackImageOption(new Integer(sValue).intValue());
		}
		else if (sName.equals("CardSet")) {
			ivConfig.setCardSet(sValue);
		}
		else if (sName.equals("CardBack")) {
			ivConfig.setCardBack(sValue);
		}
		else if (sName.equals("Player")) {
			ivConfig.setPlayer(sValue);
		}
		else if (sName.equals("Screen")) {
			ivConfig.setScreen(decodeScreen(sValue));
		}
		else if (sName.equals("Scale")) {
			ivConfig.setScale(new Integer(sValue).intValue());
		}
		else if (sName.equals("AITime")) {
			ivConfig.setAITime(new Integer(sValue).intValue());
		}
		else if (sName.equals("Browser")) {
			ivConfig.setBrowser(sValue);
		}
	}
	
	/**
	 * Expects "x,y,width,height", for example "10,20,800,600", with the same failure behaviour as
	 * decodeBackground.
	 */
	private Rectangle decodeScreen(String pText) {
		StringTokenizer	aTok	= null;
		int				iX		= 0;
		int				iY		= 0;
		int				iWidth	= 0;
		int				iHeight	= 0;
	
		aTok	= new StringTokenizer(pText, ",");
		iX		= new Integer(aTok.nextToken()).intValue();
		iY		= new Integer(aTok.nextToken()).intValue();
		iWidth	= new Integer(aTok.nextToken()).intValue();
		iHeight	= new Integer(aTok.nextToken()).intValue();
		
		return new Rectangle(iX, iY, iWidth, iHeight);
	}
	
	
	public void encode() throws Exception {
		encode(ivConfig);
	}
	
	/**
	 * A non-null argument replaces the held Config before writing, so a later getConfig returns
	 * it.
	 */
	private void encode(Config pConfig) throws Exception {
		File					aFile			= null;
		FileOutputStream		aFileOutput		= null;
		BufferedOutputStream	aBufferedOutput	= null;
		DeflaterOutputStream	aDeflaterOutput	= null;
		OutputStreamWriter	aStreamWriter	= null;
		BufferedWriter		aWriter			= null;
		
		if (pConfig == null) {
			throw new Exception("ERROR=Unable to encode Config file");
		}
		else {
			ivConfig = pConfig;
		}
	
		aFile = new File(Tools.DIR_USER + "Config.cfg");
		if (!aFile.exists()) {
			aFile.createNewFile();
		}
		
		// FileOutputStream truncates the file. Closing the writer in finally flushes the buffer
		// and finishes the deflate stream, which decode needs in order to inflate the file.
		aFileOutput		= new FileOutputStream(aFile);
		aBufferedOutput	= new BufferedOutputStream(aFileOutput);
		aDeflaterOutput	= new DeflaterOutputStream(aBufferedOutput);
		aStreamWriter	= new OutputStreamWriter(aDeflaterOutput);
		aWriter			= new BufferedWriter(aStreamWriter);  

		try {
			aWriter.write("AutoEndGame=" + String.valueOf(ivConfig.isAutoEndGame()));
			aWriter.newLine();
			aWriter.write("Sounds=" + String.valueOf(ivConfig.isSounds()));
			aWriter.newLine();
			aWriter.write("Anims=" + ivConfig.getAnims());
			aWriter.newLine();
			// Colours are written as "r,g,b", the format decodeBackground reads back.
			aWriter.write("BackColor1=" + ivConfig.getBackColor1().getRed() + "," + ivConfig.getBackColor1().getGreen() + "," + ivConfig.getBackColor1().getBlue());
			aWriter.newLine();
			aWriter.write("BackColor2=" + ivConfig.getBackColor2().getRed() + "," + ivConfig.getBackColor2().getGreen() + "," + ivConfig.getBackColor2().getBlue());
			aWriter.newLine();
			aWriter.write("BackColorOption=" + ivConfig.getBackColorOption());
			aWriter.newLine();
			aWriter.write("BackImage=" + ivConfig.getBackImage());
			aWriter.newLine();
			aWriter.write("BackImageOption=" + ivConfig.getBackImageOption());
			aWriter.newLine();
			aWriter.write("CardSet=" + ivConfig.getCardSet());
			aWriter.newLine();
			aWriter.write("CardBack=" + ivConfig.getCardBack());
			aWriter.newLine();
			aWriter.write("Player=" + ivConfig.getPlayer());
			aWriter.newLine();
			// Lines are looked up by name when read, so writing Scale before Screen is harmless.
			aWriter.write("Scale=" + ivConfig.getScale());
			aWriter.newLine();
			aWriter.write("Screen=" + ivConfig.getScreen().x + "," + ivConfig.getScreen().y + "," + ivConfig.getScreen().width + "," + ivConfig.getScreen().height);
			aWriter.newLine();
			aWriter.write("AITime=" + ivConfig.getAITime());
			aWriter.newLine();
			aWriter.write("Browser=" + ivConfig.getBrowser());
			aWriter.newLine();
		}
		finally {
			aWriter.close();
		}
	}
	
	
	/**
	 * Returns null before either decode or encode has set a Config.
	 */
	public Config getConfig() {
		return ivConfig;
	}
}
