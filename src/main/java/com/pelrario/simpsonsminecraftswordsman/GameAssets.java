/*
 * Loads and keeps in static fields the texture atlases, the regions cut from them, the animations
 * and the sound effects used across the game's screens. loadSplash creates only the splash atlas;
 * loadAll then creates the other six atlases with all their regions and the ten sounds. Both must
 * have run before releaseAll, which disposes every texture and sound field. restoreTextures
 * reloads the seven existing Texture objects, so regions built on them keep referring to the same
 * objects; Main calls it when the GL surface is recreated after the first run.
 */
package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.Sound;
import com.pelrario.framework.gl.Animation;
import com.pelrario.framework.gl.Curve;
import com.pelrario.framework.gl.Texture;
import com.pelrario.framework.gl.TextureRegion;
import com.pelrario.framework.impl.Game;

public class GameAssets
{
	// shared splash screen region
	public static Texture splashTexture;
	public static TextureRegion splashRegion;
	
	// Main Menu Screen
	public static Texture mainMenuTexture;
	public static TextureRegion mainMenuBackground;
	public static TextureRegion mainMenuPanel;
	public static TextureRegion mainMenuIcon;
	public static TextureRegion mainMenuLogo;
	
	// character selection screen
	public static Texture charSelectTexture;
	public static TextureRegion charSelectBackground;
	public static TextureRegion charSelectHeader;
	public static TextureRegion charSelectFrame;
	/**
	 * 21 entries from a 7-column, 3-row grid, indexed column + row * 7; charCards uses the same
	 * index, so one index selects a portrait and its card.
	 */
	public static TextureRegion[] charPortraits;
	public static TextureRegion[] charCards;
	public static TextureRegion charSelectBanner;
	public static TextureRegion charSelectButton1;
	public static TextureRegion charSelectButton2;
	public static TextureRegion charSelectButton3;
	public static TextureRegion charSelectButton4;
	public static TextureRegion charSelectPreview;
	/**
	 * Indexed by digit value 0 to 9.
	 */
	public static TextureRegion[] charSelectDigits;
	public static TextureRegion charSelectIconLeft;
	public static TextureRegion charSelectIconRight;

	// tournament select screen
	public static Texture tournamentTexture;
	public static TextureRegion tournamentBackground;
	public static TextureRegion tournamentPanel;
	public static TextureRegion tournamentHeader;
	/**
	 * 12 entries from a 3-column, 4-row grid, indexed column + row * 3.
	 */
	public static TextureRegion[] tournamentTiles;
	public static TextureRegion[] tournamentMedals;
	public static TextureRegion[] tournamentDigits;
	public static TextureRegion tournamentIcon;
	public static TextureRegion tournamentButton;

	
	// Game UI
	public static Texture gameUiTexture;
	public static TextureRegion gameUiBackground;
	public static TextureRegion gameUiPanel;
	public static TextureRegion gameUiPanelSmall;
	public static TextureRegion gameUiStatusBar;
	public static TextureRegion gameUiBanner;
	public static TextureRegion gameUiBarTop;
	public static TextureRegion gameUiBarMiddle;
	public static TextureRegion gameUiBarBottom;
	public static TextureRegion gameUiWideBar;
	public static TextureRegion gameUiCorner;
	public static TextureRegion gameUiButton1;
	public static TextureRegion gameUiButton2;
	public static TextureRegion gameUiButton3;
	public static TextureRegion gameUiButton4;
	public static TextureRegion gameUiButton5;
	public static TextureRegion gameUiLabelLong;
	public static TextureRegion gameUiLabelShort;
	public static TextureRegion gameUiTab1;
	public static TextureRegion gameUiTab2;
	public static TextureRegion gameUiTab3;
	public static TextureRegion gameUiHudLeft;
	public static TextureRegion gameUiHudRight;
	public static TextureRegion gameUiHudCenter;
	public static TextureRegion gameUiHudBarTop;
	public static TextureRegion gameUiHudBarBottom;
	public static TextureRegion gameUiFooter;
	/**
	 * Three entries, cut side by side in one row.
	 */
	public static TextureRegion[] gameUiCharacterIcons;
	public static TextureRegion[] gameUiNumbersSmall;
	public static TextureRegion[] gameUiNumbersLarge;
	public static TextureRegion gameUiSpecialA;
	public static TextureRegion gameUiSpecialB;
	public static TextureRegion gameUiSpecialIcon;
	/**
	 * Same 7 by 3 indexing as charCards, but cut from the game UI atlas.
	 */
	public static TextureRegion[] gameUiCharacterCards;
	public static TextureRegion gameUiMenuItem1;
	public static TextureRegion gameUiMenuItem2;
	public static TextureRegion gameUiMenuItem3;
	public static TextureRegion gameUiWideLabel;
	public static TextureRegion gameUiSmallButton1;
	public static TextureRegion gameUiSmallButton2;
	
	// game World
	public static Texture gameWorldTexture;
	public static TextureRegion[] gameWorldBanners;
	/**
	 * One animation per tile index 0 to 20; slow and fast use the same frames and differ only in
	 * the first constructor argument.
	 */
	public static Animation[] gameWorldSlowAnim;
	public static Animation[] gameWorldFastAnim;
	public static Curve swayCurve;
	/**
	 * First index is the tile 0 to 20, second the strip 0 to 4 within that tile's column block.
	 */
	public static TextureRegion[][] gameWorldTileStrips;
	public static TextureRegion[] gameWorldTiles;
	/**
	 * Two entries each, one per row of the bar and digit area.
	 */
	public static TextureRegion[] gameWorldBarsLeft;
	public static TextureRegion[] gameWorldBarsMiddle;
	public static TextureRegion[] gameWorldBarsRight;
	public static TextureRegion gameWorldButton;
	public static TextureRegion gameWorldIcon1;
	public static TextureRegion gameWorldIcon2;
	public static TextureRegion gameWorldIcon3;
	public static TextureRegion gameWorldIcon4;
	/**
	 * First index is the row 0 or 1, second the digit value 0 to 9.
	 */
	public static TextureRegion[][] gameWorldDigits;

	// game background
	public static Texture gameBackgroundTexture;
	/**
	 * 12 entries from a 4-column, 3-row grid, indexed column + row * 4.
	 */
	public static TextureRegion[] gameBackgroundTiles;

	
	// sounds
	public static Sound click1Sound, click2Sound, lockedSound, unlockSound;
	public static Sound hitSound;
	public static Sound wonRoundSound, wonMatchSound, wonTournamentSound, lostRoundSound;
	public static Sound gameOverSound;
	
	
	// ___________________________________________________________________________________________________
	public static void loadSplash( Game game )
	{
		// Main calls this on the first surface creation, right after SaveData.load.
		splashTexture = new Texture( game, "atlasSplashScreen800x480.png" );
		// Arguments after the texture are x, y, width and height in atlas pixels; this region
		// covers the full 800x480 image.
		splashRegion = new TextureRegion( splashTexture, 0, 0, 800, 480 );
	}
	
	// ___________________________________________________________________________________________________
	public static void loadAll( Game game )
	{
		// loadSounds is private, so this is the only way to fill the sound fields.
		loadTextures( game );
		loadSounds( game );
	}
	
	// ___________________________________________________________________________________________________
	public static void playSound( Sound sound )
	{
		// Sounds play at volume 1 only when SaveData.soundEnabled is true; otherwise the call does
		// nothing.
		if ( SaveData.soundEnabled == true )
		{
			// A null sound throws NullPointerException here only when sound is enabled, since the
			// flag is checked first.
			sound.play( 1 );
		}
	}
	
	// ___________________________________________________________________________________________________
	public static void loadTextures( Game game )
	{
		// load all assets
		mainMenuTexture = new Texture( game, "atlasMainMenuScreen800x480.png" );
		// Every atlas is assigned before any region is cut, because each TextureRegion below takes
		// one of these fields as its texture.
		charSelectTexture = new Texture( game, "atlasCharSelectScreen800x480.png" );
		tournamentTexture = new Texture( game, "atlasTournamentSelectScreen800x480.png" );
		gameUiTexture = new Texture( game, "atlasGameScreenUI800x480.png" );
		gameWorldTexture = new Texture( game, "atlasGameScreenWorld800x480.png" );
		gameBackgroundTexture = new Texture( game, "atlasGameScreenBackground800x480.png" );
		
		// main menu
		mainMenuBackground = new TextureRegion( mainMenuTexture, 0, 0, 720, 480 );
		mainMenuPanel = new TextureRegion( mainMenuTexture, 0, 481, 552, 264 );
		mainMenuIcon = new TextureRegion( mainMenuTexture, 553, 481, 24, 24 );
		// The logo starts at x 721, one pixel right of the 720-wide background.
		mainMenuLogo = new TextureRegion( mainMenuTexture, 721, 0, 648, 408 );
		
		// character select
		charSelectBackground = new TextureRegion( charSelectTexture, 0, 0, 720, 480 );
		// The header lies inside the frame's rectangle: the frame spans rows 480 to 863, the
		// header rows 576 to 863, both in columns 0 to 383.
		charSelectHeader = new TextureRegion( charSelectTexture, 0, 480+96, 384, 288 );
		charSelectFrame = new TextureRegion( charSelectTexture, 0, 480, 384, 384 );
		// 21 = 7 columns x 3 rows; the loop below fills every index exactly once.
		charPortraits = new TextureRegion[21];
		charCards = new TextureRegion[21];
		for ( int y = 0; y < 3; y ++ )
		{
			for ( int x = 0; x < 7; x ++ )
			{
				// Example x 2, y 1 gives index 9, a portrait at (228, 228) sized 72x96 and a card
				// at (915, 169) sized 96x168. Portraits fall inside the 720x480 background
				// rectangle; cards start to its right at x 721.
				charPortraits[x+(y*7)] = new TextureRegion( charSelectTexture, x * 96 + 36, y * 120 + 108, 72, 96 );
				charCards[x+(y*7)] = new TextureRegion( charSelectTexture, x * 97 + 721, y * 169, 96, 168 );
			}
		}
		charSelectBanner = new TextureRegion( charSelectTexture, 385, 481, 312, 48 );
		// The four buttons stack down column 385 in 49-pixel steps, each 48 high.
		charSelectButton1 = new TextureRegion( charSelectTexture, 385, 530, 144, 48 );
		charSelectButton2 = new TextureRegion( charSelectTexture, 385, 579, 144, 48 );
		charSelectButton3 = new TextureRegion( charSelectTexture, 385, 628, 144, 48 );
		charSelectButton4 = new TextureRegion( charSelectTexture, 385, 677, 144, 48 );
		charSelectPreview = new TextureRegion( charSelectTexture, 530, 530, 96, 120 );
		charSelectDigits = new TextureRegion[10];
		for ( int i = 0; i < 10; i ++ )
		{
			// Digit i starts at x 721 + 25i, so 9 sits at 946; the two icons below continue the
			// same row at 971 and 996.
			charSelectDigits[ i ] = new TextureRegion( charSelectTexture, 25*i+721, 507, 24, 24 );
		}
		charSelectIconLeft = new TextureRegion( charSelectTexture, 971, 507, 24, 24 );
		charSelectIconRight = new TextureRegion( charSelectTexture, 996, 507, 24, 24 );
		
		// tournament select
		tournamentBackground = new TextureRegion( tournamentTexture, 0, 0, 720, 480 );
		tournamentPanel = new TextureRegion( tournamentTexture, 0, 481, 384, 384 );
		tournamentHeader = new TextureRegion( tournamentTexture, 385, 481, 360, 240 );
		tournamentTiles = new TextureRegion[12];
		for ( int y = 0; y < 4; y ++ )
		{
			for ( int x = 0; x < 3; x ++ )
			{
				// Example x 2, y 3 gives index 11 at (1468, 723); tiles begin at x 746, just right
				// of the header, which ends at 385 + 360 = 745.
				tournamentTiles[x+(y*3)] = new TextureRegion( tournamentTexture, x * 361 + 746, y * 241, 360, 240 );
			}
		}
		// Three medals, 73 pixels apart on row 722.
		tournamentMedals = new TextureRegion[]
		{
			new TextureRegion( tournamentTexture, 385, 722, 72, 72 ),
			new TextureRegion( tournamentTexture, 458, 722, 72, 72 ),
			new TextureRegion( tournamentTexture, 531, 722, 72, 72 )
		};
		tournamentDigits = new TextureRegion[10];
		for ( int i = 0; i < 10; i ++ )
		{
			// Digit i is at x 385 + 25i; the icon at 635 takes the next cell after digit 9 at 610.
			tournamentDigits[ i ] = new TextureRegion( tournamentTexture, 25*i+385, 795, 24, 24 );
		}
		tournamentIcon = new TextureRegion( tournamentTexture, 635, 795, 24, 24 );
		tournamentButton = new TextureRegion( tournamentTexture, 385, 820, 144, 48 );
		
		// game UI
		gameUiBackground = new TextureRegion( gameUiTexture, 0, 0, 720, 480 );
		gameUiPanel = new TextureRegion( gameUiTexture, 721, 0, 552, 384 );
		// Same origin as gameUiPanel but only 256 rows high, so it is the top part of that panel's
		// pixels.
		gameUiPanelSmall = new TextureRegion( gameUiTexture, 721, 0, 552, 256 );
		gameUiBanner = new TextureRegion( gameUiTexture, 938, 554, 288, 48 );
		gameUiBarTop = new TextureRegion( gameUiTexture, 721, 385, 432, 48 );
		gameUiBarMiddle = new TextureRegion( gameUiTexture, 721, 434, 432, 48 );
		gameUiBarBottom = new TextureRegion( gameUiTexture, 721, 483, 432, 48 );
		gameUiWideBar = new TextureRegion( gameUiTexture, 601, 651, 480, 48 );
		gameUiCorner = new TextureRegion( gameUiTexture, 1707, 823, 240, 144 );
		gameUiButton1 = new TextureRegion( gameUiTexture, 601, 748, 288, 48 );
		gameUiButton2 = new TextureRegion( gameUiTexture, 890, 748, 288, 48 );
		gameUiButton3 = new TextureRegion( gameUiTexture, 890, 846, 288, 48 );
		gameUiButton4 = new TextureRegion( gameUiTexture, 601, 797, 288, 48 );
		gameUiButton5 = new TextureRegion( gameUiTexture, 890, 797, 288, 48 );
		// Three tabs, 217 pixels apart on row 481.
		gameUiTab1 = new TextureRegion( gameUiTexture, 0, 481, 216, 72 );
		gameUiTab2 = new TextureRegion( gameUiTexture, 217, 481, 216, 72 );
		gameUiTab3 = new TextureRegion( gameUiTexture, 434, 481, 216, 72 );
		gameUiHudLeft = new TextureRegion( gameUiTexture, 0, 554, 600, 96 );
		gameUiHudRight = new TextureRegion( gameUiTexture, 0, 651, 600, 96 );
		gameUiHudCenter = new TextureRegion( gameUiTexture, 601, 554, 336, 96 );
		gameUiHudBarTop = new TextureRegion( gameUiTexture, 0, 748, 600, 48 );
		gameUiHudBarBottom = new TextureRegion( gameUiTexture, 0, 797, 600, 48 );
		gameUiFooter = new TextureRegion( gameUiTexture, 0, 846, 648, 96 );
		gameUiLabelLong = new TextureRegion( gameUiTexture, 0, 943, 456, 48 );
		gameUiLabelShort = new TextureRegion( gameUiTexture, 457, 943, 168, 48 );
		gameUiMenuItem1 = new TextureRegion( gameUiTexture, 1262, 507, 264, 48 );
		gameUiMenuItem2 = new TextureRegion( gameUiTexture, 1527, 507, 264, 48 );
		gameUiMenuItem3 = new TextureRegion( gameUiTexture, 1792, 507, 192, 48 );
		gameUiWideLabel = new TextureRegion( gameUiTexture, 1262, 556, 312, 48 );
		gameUiSmallButton1 = new TextureRegion( gameUiTexture, 1575, 556, 144, 48 );
		gameUiSmallButton2 = new TextureRegion( gameUiTexture, 1720, 556, 144, 48 );
		gameUiCharacterIcons = new TextureRegion[]
		{
			new TextureRegion( gameUiTexture, 1262, 605, 168, 168 ),
			new TextureRegion( gameUiTexture, 1431, 605, 168, 168 ),
			new TextureRegion( gameUiTexture, 1600, 605, 168, 168 )
		};
		gameUiNumbersLarge = new TextureRegion[10];
		gameUiNumbersSmall = new TextureRegion[10];
		// Both digit sets start at x 1262: large ones step 49 on row 774, small ones step 25 on
		// row 823, so digit 9 sits at 1703 and 1487.
		for ( int i = 0; i < 10; i ++ )
		{
			gameUiNumbersLarge[ i ] = new TextureRegion( gameUiTexture, 49*i+1262, 774, 48, 48 );
			gameUiNumbersSmall[ i ] = new TextureRegion( gameUiTexture, 25*i+1262, 823, 24, 24 );
		}
		// Both specials continue the large-digit row: 1752 = 1262 + 49 * 10, then 1801.
		gameUiSpecialA = new TextureRegion( gameUiTexture, 1752, 774, 48, 48 );
		gameUiSpecialB = new TextureRegion( gameUiTexture, 1801, 774, 48, 48 );
		gameUiSpecialIcon = new TextureRegion( gameUiTexture, 1537, 823, 24, 24 );
		gameUiStatusBar = new TextureRegion( gameUiTexture, 1562, 823, 144, 24 );
		gameUiCharacterCards = new TextureRegion[21];
		for ( int y = 0; y < 3; y ++ )
		{
			for ( int x = 0; x < 7; x ++ )
			{
				// Cards start at x 1274, just right of gameUiPanel's edge at 721 + 552 = 1273;
				// example x 6, y 2 gives index 20 at (1856, 338).
				gameUiCharacterCards[x+(y*7)] = new TextureRegion( gameUiTexture, x * 97 + 1274, y * 169, 96, 168 );
			}
		}
		
		// game world
		gameWorldBanners = new TextureRegion[4];
		for ( int i = 0; i < 4; i ++ )
		{
			// Banners stack from y 1015 in 73-pixel steps: 1015, 1088, 1161, 1234.
			gameWorldBanners[i] = new TextureRegion( gameWorldTexture, 0, i * 73 + 1015, 552, 72 );
		}
		swayCurve = new Curve( 0.04f, new float[]{ -60, 0, 50 } );
		// 21 tile indices = 7 rows x 3 columns; each index gets five strips and one square tile.
		gameWorldTileStrips = new TextureRegion[21][5];
		gameWorldTiles = new TextureRegion[21];
		for ( int y = 0; y < 7; y ++ )
		{
			for ( int x = 0; x < 3; x ++ )
			{
				// Each column block is 509 wide: five 72-wide strips at offsets 0, 73, 146, 219
				// and 292, then the 144x144 tile at offset 364, right after the last strip.
				// Example x 1, y 2 gives index 7, with the tile at (873, 290) and strip 3 at (728,
				// 290).
				gameWorldTiles[x+(y*3)] = new TextureRegion( gameWorldTexture, x * 509 + 364, y * 145, 144, 144 );
				
				for ( int i = 0; i < 5; i ++ )
				{
					gameWorldTileStrips[x+(y*3)][i] = new TextureRegion( gameWorldTexture, x * 509 + i*73, y * 145, 72, 144 );
				}
			}
		}
		gameWorldSlowAnim = new Animation[21];
		gameWorldFastAnim = new Animation[21];
		// Reads every strip row filled above, so it must run after that loop.
		for ( int i = 0; i < 21; i ++ )
		{
			// Eight frames: strips 1, 2, 1, then 0, then 3, 4, 3, then 0 again; the fast version
			// passes 0.10f, half of 0.20f.
			gameWorldSlowAnim[ i ] = new Animation( 0.20f, gameWorldTileStrips[i][1], gameWorldTileStrips[i][2], gameWorldTileStrips[i][1], gameWorldTileStrips[i][0], gameWorldTileStrips[i][3], gameWorldTileStrips[i][4], gameWorldTileStrips[i][3], gameWorldTileStrips[i][0] );
			gameWorldFastAnim[ i ] = new Animation( 0.10f, gameWorldTileStrips[i][1], gameWorldTileStrips[i][2], gameWorldTileStrips[i][1], gameWorldTileStrips[i][0], gameWorldTileStrips[i][3], gameWorldTileStrips[i][4], gameWorldTileStrips[i][3], gameWorldTileStrips[i][0] );
		}
		gameWorldDigits = new TextureRegion[2][10];
		gameWorldBarsLeft = new TextureRegion[2];
		gameWorldBarsMiddle = new TextureRegion[2];
		gameWorldBarsRight = new TextureRegion[2];
		for ( int y = 0; y < 2; y ++ )
		{
			// Rows y 0 and 1 sit at 1015 and 1040; the bars start at x 803, right after digit 9's
			// cell, which ends at 553 + 225 + 24 = 802, then continue at 900 and 997 in 97-pixel
			// steps.
			gameWorldBarsLeft[y] = new TextureRegion( gameWorldTexture, 803, y*25+1015, 96, 24 );
			gameWorldBarsMiddle[y] = new TextureRegion( gameWorldTexture, 900, y*25+1015, 96, 24 );
			gameWorldBarsRight[y] = new TextureRegion( gameWorldTexture, 997, y*25+1015, 96, 24 );
			for ( int x = 0; x < 10; x ++ )
			{
				// Digit x of row y is at (553 + 25x, 1015 + 25y); for example, row 1 digit 4 is at
				// (653, 1040).
				gameWorldDigits[y][x] = new TextureRegion( gameWorldTexture, x * 25 + 553, y*25+1015, 24, 24 );
			}
		}
		// The button and icons sit below both 24-high rows, at y 1065 = 1015 + 50; the icons step
		// 25 from x 626, one pixel past the button's right edge at 625.
		gameWorldButton = new TextureRegion( gameWorldTexture, 553, 1065, 72, 72 );
		gameWorldIcon1 = new TextureRegion( gameWorldTexture, 626, 1065, 24, 24 );
		gameWorldIcon2 = new TextureRegion( gameWorldTexture, 651, 1065, 24, 24 );
		gameWorldIcon3 = new TextureRegion( gameWorldTexture, 676, 1065, 24, 24 );
		gameWorldIcon4 = new TextureRegion( gameWorldTexture, 701, 1065, 24, 24 );
		
		// game Background
		gameBackgroundTiles = new TextureRegion[12];
		for ( int y = 0; y < 3; y ++ )
		{
			for ( int x = 0; x < 4; x ++ )
			{
				// Example x 3, y 2 gives index 11 at (1083, 482), sized 360x240.
				gameBackgroundTiles[x+(y*4)] = new TextureRegion( gameBackgroundTexture, x * 361, y * 241, 360, 240 );
			}
		}
	}
	
	// ___________________________________________________________________________________________________
	public static void restoreTextures()
	{
		// Reloads the seven Texture objects in place, so no region or animation has to be rebuilt;
		// a null field here throws NullPointerException, so loadSplash and loadTextures must have
		// run.
		splashTexture.reload();
		mainMenuTexture.reload();
		charSelectTexture.reload();
		tournamentTexture.reload();
		gameUiTexture.reload();
		gameWorldTexture.reload();
		gameBackgroundTexture.reload();
	}
	
	// ___________________________________________________________________________________________________
	public static void releaseAll()
	{
		// Fields are not cleared here, so they still point at the disposed objects afterwards.
		splashTexture.dispose();
		mainMenuTexture.dispose();
		charSelectTexture.dispose();
		tournamentTexture.dispose();
		gameUiTexture.dispose();
		gameWorldTexture.dispose();
		gameBackgroundTexture.dispose();
		
		click1Sound.dispose();
		click2Sound.dispose();
		lockedSound.dispose();
		unlockSound.dispose();
		hitSound.dispose();
		wonRoundSound.dispose();
		wonMatchSound.dispose();
		wonTournamentSound.dispose();
		lostRoundSound.dispose();
		gameOverSound.dispose();
	}
	
	// ___________________________________________________________________________________________________
	private static void loadSounds( Game game )
	{
		// Each sound is created through the Audio object returned by game.getAudio(), from its
		// asset file name; playSound later plays these.
		click1Sound = game.getAudio().newSound( "click1.ogg" );
		click2Sound = game.getAudio().newSound( "click2.ogg" );
		lockedSound = game.getAudio().newSound( "locked.ogg" );
		unlockSound = game.getAudio().newSound( "unlock.ogg" );
		hitSound = game.getAudio().newSound( "hit.ogg" );
		wonRoundSound = game.getAudio().newSound( "wonRound.ogg" );
		wonMatchSound = game.getAudio().newSound( "wonMatch.ogg" );
		wonTournamentSound = game.getAudio().newSound( "wonTournament.ogg" );
		lostRoundSound = game.getAudio().newSound( "lostRound.ogg" );
		gameOverSound = game.getAudio().newSound( "gameOver.ogg" );
	}
}
