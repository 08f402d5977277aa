/*
 * Builds the fixed settings of one of twelve levels from its index: a price from costs, three star
 * rewards, a tier that picks a wave table, a variant, a bonus flag and a ten-entry order array. An
 * index outside 0–11 matches no case, which leaves the arrays null and the other fields 0.
 */
package com.pelrario.simpsonsminecraftswordsman;

public class Level {

	/**
	 * Holds one unlock price per level index. LevelSelectScreen compares coins with it and
	 * subtracts it when a level is bought.
	 */
	public static final int[] costs = { 0, 50, 50, 100, 100, 100, 150, 150, 150, 300, 300, 500 };

	int levelIndex, progress, tier, price, bonusFlag, variant;
	int[] order, starRewards, waveSet;

	public Level(int index) {
		this.levelIndex = index;
		configure();
		progress = 0;
	}

	/**
	 * tier must be set first. Each table is ten consecutive numbers starting at 3 × tier + 1, so
	 * tier 2 gives 7–16. A tier outside 0–4 leaves waveSet unchanged.
	 */
	private void setWaveTable() {
		switch (tier) {
		case 0:
			waveSet = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
			break;
		case 1:
			waveSet = new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
			break;
		case 2:
			waveSet = new int[] {7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
			break;
		case 3:
			waveSet = new int[] {10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
			break;
		case 4:
			waveSet = new int[] {13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
			break;
		}
	}

	/**
	 * Levels 0–2 use tier 0, 3–5 tier 1, 6–8 tier 2, 9–10 tier 3 and 11 tier 4. Each tier's star
	 * rewards go full, half, fifth, such as 150, 75, 30, and bonusFlag is 1 from level 6 on. Every
	 * case sets tier before it calls setWaveTable.
	 */
	private void configure() {
		switch (levelIndex) {
		case 0:
			tier = 0;
			price = costs[levelIndex];
			starRewards = new int[] {50, 25, 10};
			setWaveTable();
			variant = 0;
			bonusFlag = 0;
			order = new int[] {9, 5, 3, 4, 2, 0, 6, 7, 1, 8};
			break;
		case 1:
			tier = 0;
			price = costs[levelIndex];
			starRewards = new int[] {50, 25, 10};
			setWaveTable();
			variant = 1;
			bonusFlag = 0;
			order = new int[] {10, 17, 14, 19, 18, 16, 20, 11, 12, 13};
			break;
		case 2:
			tier = 0;
			price = costs[levelIndex];
			starRewards = new int[] {50, 25, 10};
			setWaveTable();
			variant = 2;
			bonusFlag = 0;
			order = new int[] {16, 8, 6, 2, 12, 14, 0, 18, 10, 4};
			break;
		case 3:
			tier = 1;
			price = costs[levelIndex];
			starRewards = new int[] {100, 50, 20};
			setWaveTable();
			variant = 0;
			bonusFlag = 0;
			order = new int[] {13, 15, 1, 5, 7, 9, 11, 3, 20, 19};
			break;
		case 4:
			tier = 1;
			price = costs[levelIndex];
			starRewards = new int[] {100, 50, 20};
			setWaveTable();
			variant = 3;
			bonusFlag = 0;
			order = new int[] {4, 11, 0, 8, 13, 17, 20, 15, 6, 2};
			break;
		case 5:
			tier = 1;
			price = costs[levelIndex];
			starRewards = new int[] {100, 50, 20};
			setWaveTable();
			variant = 0;
			bonusFlag = 0;
			order = new int[] {7, 3, 14, 1, 16, 5, 18, 12, 9, 10};
			break;
		case 6:
			tier = 2;
			price = costs[levelIndex];
			starRewards = new int[] {150, 75, 30};
			setWaveTable();
			variant = 0;
			bonusFlag = 1;
			order = new int[] {2, 7, 1, 3, 9, 5, 6, 4, 20, 0};
			break;
		case 7:
			tier = 2;
			price = costs[levelIndex];
			starRewards = new int[] {150, 75, 30};
			setWaveTable();
			variant = 1;
			bonusFlag = 1;
			order = new int[] {11, 15, 16, 10, 13, 12, 14, 19, 17, 18};
			break;
		case 8:
			tier = 2;
			price = costs[levelIndex];
			starRewards = new int[] {150, 75, 30};
			setWaveTable();
			variant = 2;
			bonusFlag = 1;
			order = new int[] {20, 10, 0, 2, 4, 6, 8, 14, 18, 16};
			break;
		case 9:
			tier = 3;
			price = costs[levelIndex];
			starRewards = new int[] {300, 150, 60};
			setWaveTable();
			variant = 0;
			bonusFlag = 1;
			order = new int[] {19, 3, 13, 9, 5, 11, 15, 17, 1, 7};
			break;
		case 10:
			tier = 3;
			price = costs[levelIndex];
			starRewards = new int[] {300, 150, 60};
			setWaveTable();
			variant = 3;
			bonusFlag = 1;
			order = new int[] {0, 2, 4, 6, 8, 11, 13, 17, 19, 15};
			break;
		case 11:
			tier = 4;
			price = costs[levelIndex];
			starRewards = new int[] {500, 250, 100};
			setWaveTable();
			variant = 0;
			bonusFlag = 1;
			order = new int[] {1, 10, 18, 7, 16, 9, 12, 14, 5, 20};
			break;
		}
	}

}
