/*
 * Runs a two-fighter bout on a 480×320 field with a Player starting at x 80 and an Enemy at x 400,
 * a floor slab and a wall just outside each side. update moves the player by tilt, settles it
 * against the floor and then the walls, steps the enemy and settles it the same way unless its
 * state is 4, then sets result. result stays 0 until a fighter has held state 4 for more than a
 * second.
 */
package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.DynamicGameObject;
import com.pelrario.framework.GameObject;
import com.pelrario.framework.math.OverlapTester;

public class GameField {

	int result = 0, width = 480, height = 320;

	Player leftPlayer;
	Enemy rightPlayer;

	GameObject floor, leftWall, rightWall;

	public GameListener callback;

	public GameField(int level, int variant) {
		leftPlayer = new Player(this, 80, 92);
		rightPlayer = new Enemy(this, 400, 92, level, variant);
		floor = new GameObject(240, 22, 368, 44);
		// Each wall is a field-sized block centred half a width outside the field, so the left
		// wall spans x −480 to 0 and the right one 480 to 960.
		leftWall = new GameObject(-width / 2, height / 2, width, height);
		rightWall = new GameObject(width + width / 2, height / 2, width, height);
	}

	/**
	 * Moves an overlapping actor back by half its width from the wall's inner edge, so its side
	 * rests on that edge rather than its centre. Only one wall is handled per call.
	 */
	private void clampToWalls(DynamicGameObject actor) {
		if (OverlapTester.overlapRectangles(actor.bounds, leftWall.bounds)) {
			actor.position.x = leftWall.right + actor.bounds.width / 2;
		} else if (OverlapTester.overlapRectangles(actor.bounds, rightWall.bounds)) {
			actor.position.x = rightWall.left - actor.bounds.width / 2;
		}
	}

	/**
	 * Acts only while the player overlaps the floor. Side 1 snaps it onto the floor top in state 3
	 * or 4. Side 2 cancels upward speed and starts a fall unless the state is 3. Sides 3 and 4
	 * push it off the floor's left or right edge.
	 */
	private void resolveLeftPlayer() {
		if (OverlapTester.overlapRectangles(leftPlayer.bounds, floor.bounds)) {
			switch (CollisionChecker.collisionSide(leftPlayer, floor)) {
			case 1:
				if (leftPlayer.state == 3 || leftPlayer.state == 4) {
					leftPlayer.land();
					leftPlayer.position.y = floor.top + leftPlayer.bounds.height / 2;
					leftPlayer.platform = floor;
				}
				break;
			case 2:
				if (leftPlayer.state != 3) {
					if (leftPlayer.velocity.y > 0)
						leftPlayer.velocity.y = 0;
					leftPlayer.startFalling();
				}
				break;
			case 3:
				leftPlayer.position.x = floor.left - leftPlayer.bounds.width / 2;
				break;
			case 4:
				leftPlayer.position.x = floor.right + leftPlayer.bounds.width / 2;
				break;
			}
		}
	}

	private void resolveRightPlayer() {
		if (OverlapTester.overlapRectangles(rightPlayer.bounds, floor.bounds)) {
			switch (CollisionChecker.collisionSide(rightPlayer, floor)) {
			case 1:
				if (rightPlayer.state == 3 || rightPlayer.state == 4) {
					rightPlayer.land();
					rightPlayer.position.y = floor.top + rightPlayer.bounds.height / 2;
					rightPlayer.platform = floor;
				}
				break;
			case 2:
				if (rightPlayer.state != 3) {
					if (rightPlayer.velocity.y > 0)
						rightPlayer.velocity.y = 0;
					rightPlayer.startFalling();
				}
				break;
			case 3:
				rightPlayer.position.x = floor.left - rightPlayer.bounds.width / 2;
				break;
			case 4:
				rightPlayer.position.x = floor.right + rightPlayer.bounds.width / 2;
				break;
			}
		}
	}

	public void startAttack() {
		leftPlayer.startAttack();
	}

	public void update(float deltaTime, float tilt) {
		leftPlayer.move(deltaTime, tilt);
		resolveLeftPlayer();
		clampToWalls(leftPlayer);

		rightPlayer.step(deltaTime);
		if (rightPlayer.state != 4) {
			resolveRightPlayer();
			clampToWalls(rightPlayer);
		}

		// The left player is tested first, so if both fighters qualify, result is 1.
		if (leftPlayer.state == 4 && leftPlayer.stateTime > 1.0f) {
			result = 1;
		} else if (rightPlayer.state == 4 && rightPlayer.stateTime > 1.0f) {
			result = 2;
		}
	}

}
