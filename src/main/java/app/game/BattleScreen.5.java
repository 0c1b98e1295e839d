package app.game;

import com.badlogic.gdx.ScreenAdapter;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class BattleScreen extends ScreenAdapter
{

	float heroWidth;
	float heroHeight;
	float bossX;
	float bossY;
	float bossStartY;
	float groundSpeed;
	ParticleEffect brownEffect;
	float comboDistX;
	ParticleEffect effectOne;
	float dashDistX;
	ParticleEffect effectSix;
	float lungeX;
	ParticleEffect blueMeteorEffect;
	int style;
	float lungeY;
	ParticleEffect effectFive;
	ParticleEffect blueEffect;
	ParticleEffect effectSeven;
	float comboDistY2;
	float comboDistY3;
	float specialHold;
	ParticleEffect effectNine;
	ParticleEffect dodgeEffect;
	float frontX;
	float frontY;
	TextureRegion[] idleFrames;
	TextureRegion[] hitFrames;
	BitmapFont font;
	float centerX;
	float centerY;
	TextureRegion currentFrame;
	TextureRegion dodgeFrame;
	Rectangle floor;
	TextureRegion backgroundFrame;
	Rectangle dodgeZone;
	int bgX;
	Rectangle specialZone;
	int bgY;
	Animation mainAnimation;
	Circle camera2;
	int phase;
	boolean touching;
	Circle upBox;
	int counter;
	boolean mageCasting;
	Circle specialBox;
	boolean isDay;
	boolean specialReady;
	Circle fallBox;
	boolean jumping;
	Animation altAnimation;
	Circle lungeBox;
	boolean elementFlag;
	float hopX;
	Circle sideBox;
	float hopY;
	Circle rearBox;
	Circle crouchBox;
	int attackFrame2;
	Circle topBox;
	Random random;
	int moveIndex;
	int savedFrame;
	float diveX;
	float[] specialbarXs;
	int variant;
	float diveY;
	boolean dodgeConsumed=false;
	int idleTimer=3;
	int attackIndex=0;
	State state=State.IDLE;
	int choice=0;
	boolean telepathActive=false;
	boolean dodged=false;
	boolean firstCast=true;
	Element element=Element.NONE;
	boolean canSpecial=false;
	boolean specialGround=false;
	boolean stunned=false;
	boolean specialLocked=false;
	boolean attackQueued=false;
	int screenWidth=800;
	int screenHeight=480;
	boolean brownReady=true;
	boolean cloudReadyB=true;
	boolean cloudReadyF=true;
	boolean cloudReadyD=true;
	boolean cloudReadyE=true;
	boolean blueReady=true;
	boolean cloudReadyG=true;
	boolean cloudReadyI=true;
	boolean cloudReadyJ=true;
	HeroClass archetype;


	enum State { IDLE, ATTACKING_UP,ATTACKING_FRONT, DODGING, DEFEATED, SPECIAL }

	enum Element{NONE, BROWN, GREY, BLUE, YELLOW, FIRE, LIGHTNING, ICE}

	enum HeroClass { SUPERHUMAN, MAGE, NINJA, TELEPATH }


	public void slowDown() {

		GameMain.instance.setSpeed(0.1F);
	}

	public int pickSpecialFrame() {
		// variant is 1 to 3, giving frames 24, 25 or 26, which updateElement maps to FIRE,
		// LIGHTNING and ICE. The default can never be reached. variant is also read later for
		// moveIndex 7 to pick the hop, dive or third position.
		variant=random.nextInt(3)+1;
		switch (variant)
		{
			case 1: return 24;
			case 2: return 25;
			case 3: return 26;
			default: return 0;
		}

	}

	public int pickRandomOf4(int a, int b, int c, int d)
	{

				// Uniform over the four arguments. The default can never be reached.
				int move=random.nextInt(4)+1;
			switch (move)
			{
				case 1: return a;
				case 2: return b;
				case 3: return c;
				case 4: return d;
				default: return 0;

			}



	}

	/**
	 * Keys are compared in order hold, up, left, right, so the first equal one wins. Returns 0
	 * when none match.
	 */
	public int selectByKey(int key, int hold, int up, int left, int right, int result, int resultUp, int resultLeft, int resultRight) {
		if (key == hold) return result;
		if (key == up) return resultUp;
		if (key == left) return resultLeft;
		if (key == right) return resultRight;
		return 0;
	}

	public void placeBox(float xInRange, float yInRange) {
		// Converts a top-left position to a centre. For example, x 100 with heroWidth 64 gives
		// centerX 132.
		centerX = xInRange + heroWidth / 2.0F;
		centerY = yInRange + heroHeight / 2.0F;

		// Effects are tried in a fixed priority: touching, then a queued jump by day, then one
		// queued jump by night, then the element effect. Only one of them fires per call.
		if(touching){
			effectNine.setPosition(centerX, centerY);
			cloudReadyI = false;
			setMusicVolume();
		}


		else if(jumping&&isDay&&attackQueued) {
			jumping=false;
			effectNine.setPosition(centerX, centerY);
			cloudReadyI = false;
			setMusicVolume();
		}
		else if(jumping && !isDay && !dodgeConsumed && attackQueued) {
			// Setting this blocks the night dodge effect on later calls until something clears
			// dodgeConsumed again.
			dodgeConsumed=true;
			dodgeEffect.setPosition(centerX, centerY);
			cloudReadyJ=false;
			playSpecialSound();
		}

		else if(!stunned) {
			switch (element) {
				case BROWN:
					brownEffect.setPosition(centerX,centerY);
					brownReady=false;
					break;
				case NONE:
					break;
				case BLUE:
					blueMeteorEffect.setPosition(centerX,centerY);
					cloudReadyD = false;
					break;
				case FIRE:
					blueEffect.setPosition(centerX,centerY);
					blueReady=false;
					break;

				case GREY:
					effectOne.setPosition(centerX,centerY);
					cloudReadyB=false;
					break;
				case YELLOW:
					effectSix.setPosition(centerX,centerY);
					cloudReadyF=false;
					break;
				case LIGHTNING:
					effectSeven.setPosition(centerX,centerY);
					cloudReadyG=false;
					break;
				case ICE:
					effectFive.setPosition(centerX,centerY);
					cloudReadyE=false;
					break;
			}
			// Runs for every unstunned case, including NONE, where no effect is placed.
			playSpecialSound();

		}

	}

	public void updateAttackHits() {
		// a mage's attack on the floor turns into an ice special instead of a normal hit
		if (Intersector.overlaps(camera2, floor) && (state== State.ATTACKING_UP || state == State.ATTACKING_FRONT) && this.archetype == HeroClass.MAGE && mageCasting) {
			specialReady=true;
			// Parks the hit circle past the 800x480 screen so it stops overlapping the targets.
			// While heroHeight is not negative, its y is then at least screenHeight, which also
			// fails the camera2.y < screenHeight tests below.
			camera2.setPosition(screenWidth + heroWidth, screenHeight + heroHeight);
			// Frame 26 is the one updateElement maps to ICE.
			attackFrame2=26;



			playSwingSound();
			// onSpecialHit fires only on the first mage floor cast while firstCast stays false.
			// Later casts still set specialReady and play the swing sound.
			if(firstCast){
				firstCast=false;

				onSpecialHit();
			}


		}
		else if ((Intersector.overlaps(camera2, floor) && state == State.ATTACKING_UP ) || (Intersector.overlaps(camera2, upBox) && state == State.ATTACKING_UP ) || (Intersector.overlaps(camera2, specialBox) && state == State.SPECIAL && (canSpecial)) || (Intersector.overlaps(camera2, specialZone) && (specialGround) && state == State.SPECIAL) || (Intersector.overlaps(camera2, lungeBox) && state == State.SPECIAL && camera2.y < screenHeight) || (Intersector.overlaps(camera2, sideBox) && state == State.SPECIAL && camera2.y < screenHeight) || (Intersector.overlaps(camera2, rearBox) && state == State.SPECIAL && camera2.y < screenHeight) || (Intersector.overlaps(camera2, crouchBox) && state == State.SPECIAL && camera2.y < screenHeight) || (Intersector.overlaps(camera2, topBox) && state == State.SPECIAL && camera2.y < screenHeight) || (Intersector.overlaps(camera2, fallBox) && state == State.SPECIAL) || (Intersector.overlaps(camera2, floor) && state == State.SPECIAL && (!specialLocked)) || (Intersector.overlaps(camera2, floor) && state == State.ATTACKING_FRONT && archetype!= HeroClass.TELEPATH)) {

			// Parked before placing the effect so the same contact is not counted again by the
			// independent checks further down.
			camera2.setPosition(screenWidth + heroWidth, screenHeight + heroHeight);


			if(moveIndex==1) {
			placeBox(comboDistX, dashDistX);
			storeLastPositions();

			resetRoundFlags();
			onSpecialHit();
				}

			if(moveIndex==2) {
				placeBox(comboDistY2, comboDistY3);
				storeLastPositions();

				resetRoundFlags();
				onSpecialHit();
			}
			if(moveIndex==3) {
				placeBox(frontX, frontY);
				storeLastPositions();

				resetRoundFlags();
				onSpecialHit();
			}

			// These move numbers all share the boss position. A moveIndex outside 1 to 12 places
			// nothing.
			if(moveIndex==4 ||moveIndex==5 ||moveIndex==6 ||moveIndex==9 ||moveIndex==10 ||moveIndex==12 ) {
				placeBox(bossX, bossY);
				storeLastPositions();

				resetRoundFlags();
				onSpecialHit();
			}
			if(moveIndex==7) {
              switch (variant)
			  {
				  case 1: placeBox(hopX, hopY); break;
				  case 2: placeBox(diveX, diveY); break;
				  case 3: placeBox(bossStartY, groundSpeed); break;
			  }

				storeLastPositions();

				resetRoundFlags();
				onSpecialHit();
			}

			if(moveIndex==8) {

				specialHold=specialHold;
				placeBox(lungeX, lungeY);
				storeLastPositions();

				resetRoundFlags();
				onSpecialHit();
			}

			if(moveIndex==11) {

				placeBox(frontX, frontY);
				storeLastPositions();

				resetRoundFlags();
				onSpecialHit();
			}

		}
		// These checks run after the branches above, so they see camera2 already parked if one of
		// those matched in this call. Moving them earlier changes which hits register.
		if ((Intersector.overlaps(camera2, floor) && state == State.ATTACKING_FRONT && this.archetype == HeroClass.TELEPATH )) {
			savedFrame=attackFrame2;
			// 31 is outside every case in updateElement, so element keeps its current value.
			// savedFrame keeps the frame that was replaced.
			attackFrame2=31;

			telepathActive=true;

			onSpecialHit();
		}
		if (Intersector.overlaps(camera2, floor) && state == State.DODGING && !dodged)
		{ dodged = true;
			onAttackHit();
		}
		if((Intersector.overlaps(camera2, floor)||Intersector.overlaps(camera2, dodgeZone)) && state == State.IDLE) {


			camera2.setPosition(screenWidth + heroWidth, screenHeight + heroHeight);
			// Counts down once per idle contact. There is no lower bound here.
			idleTimer--;

			if(moveIndex==1) {
				placeBox(comboDistX, dashDistX);
				storeLastPositions();

				resetRoundFlags();
			}

			if(moveIndex==2) {
				placeBox(comboDistY2, comboDistY3);
				storeLastPositions();

				resetRoundFlags();
			}
			if(moveIndex==3) {
				placeBox(frontX, frontY);
				storeLastPositions();

				resetRoundFlags();
			}

			if(moveIndex==4 ||moveIndex==5 ||moveIndex==6 ||moveIndex==9 ||moveIndex==10 ||moveIndex==12 ) {
				placeBox(bossX, bossY);
				storeLastPositions();

				resetRoundFlags();
			}
			if(moveIndex==7) {
				switch (variant)
				{
					case 1: placeBox(hopX, hopY); break;
					case 2: placeBox(diveX, diveY); break;
					case 3: placeBox(bossStartY, groundSpeed); break;
				}
				storeLastPositions();

				resetRoundFlags();
			}

			if(moveIndex==8) {

				specialHold=specialHold;
				placeBox(lungeX, lungeY);
				storeLastPositions();

				resetRoundFlags();
			}

			if(moveIndex==11) {

				placeBox(frontX, frontY);
				storeLastPositions();

				resetRoundFlags();
			}

		}
	}

	public void updateHitsOnLanding() {

			camera2.setPosition(screenWidth + heroWidth, screenHeight + heroHeight);

			// Each position is used only once its stored y is at or below floor.getY().
			if(moveIndex==1 && dashDistX<=floor.getY()) {
			placeBox(comboDistX, dashDistX);
			storeLastPositions();

			resetRoundFlags();
		}

		if(moveIndex==2 && comboDistY3<=floor.getY()) {
			placeBox(comboDistY2, comboDistY3);
			storeLastPositions();

			resetRoundFlags();
		}
		if(moveIndex==3 && frontY<=floor.getY()) {
			placeBox(frontX, frontY);
			storeLastPositions();

			resetRoundFlags();
		}

		if((moveIndex==4 ||moveIndex==5 || moveIndex==6 ||moveIndex==9 ||moveIndex==10 ||moveIndex==12) && bossY<=floor.getY()) {
			placeBox(bossX, bossY);
			storeLastPositions();

			resetRoundFlags();
		}
		if(moveIndex==7 &&(variant==1)&& hopY<=floor.getY()) {
			placeBox(hopX, hopY);
			storeLastPositions();

			resetRoundFlags();
		}
		if(moveIndex==7 &&(variant==2)&& diveY<=floor.getY()) {
			placeBox(diveX, diveY);
			storeLastPositions();

			resetRoundFlags();
		}

		if(moveIndex==7 &&(variant==3)&& groundSpeed<=floor.getY()) {
			placeBox(bossStartY, groundSpeed);
			storeLastPositions();

			resetRoundFlags();
		}

		// Also needs specialReady, which is set only by the mage floor cast above.
		if(moveIndex==8 && lungeY<=floor.getY() && specialReady) {

			placeBox(lungeX, lungeY);
			specialHold=specialHold;
			storeLastPositions();

			resetRoundFlags();
		}
		if(moveIndex==11 && frontY<=floor.getY()) {

			placeBox(frontX, frontY);
			storeLastPositions();

			resetRoundFlags();
		}

	}

	/**
	 * attackIndex has a different range for each archetype: 0 to 7 for SUPERHUMAN, 0 to 9 for MAGE
	 * and 0 to 5 for the others. An index outside that range leaves state unchanged.
	 */
	public void updateStateFromMove() {
			switch (archetype) {
				case SUPERHUMAN:
					switch (attackIndex) {
						case 0:
							state = State.IDLE; break;
						case 1:
							state = State.ATTACKING_UP; break;
						case 2:
							state = State.ATTACKING_FRONT; break;
						case 3:
							state = State.DODGING; break;
						case 4:
							state = State.DEFEATED; break;
						case 5:
						case 6:
						case 7:
							state = State.SPECIAL; break;
					}
					break;
				case MAGE:
					switch (attackIndex) {
						case 0:
							state = State.IDLE; break;
						case 1:
						case 2:
						case 3:
							state = State.ATTACKING_UP; break;
						case 4:
						case 5:
						case 6:
							state = State.ATTACKING_FRONT; break;
						case 7:
							state = State.DODGING; break;
						case 8:
							state = State.DEFEATED; break;
						case 9:
							state = State.SPECIAL; break;
					}
					break;
				case NINJA:
				case TELEPATH:
					switch (attackIndex) {
						case 0:
							state = State.IDLE; break;
						case 1:
							state = State.ATTACKING_UP; break;
						case 2:
							state = State.ATTACKING_FRONT; break;
						case 3:
							state = State.DODGING; break;
						case 4:
							state = State.DEFEATED; break;
						case 5:
							state = State.SPECIAL; break;
					}
					break;
			}


	}

public void updateElementFlag(){
	// NONE leaves elementFlag at whatever it was before.
	switch (element)
	{
		case BROWN: elementFlag=false; break;
		case NONE: break;
		case BLUE: elementFlag=false; break;
		case FIRE: elementFlag=true; break;
		case GREY: elementFlag=true; break;
		case YELLOW: elementFlag=true; break;
		case ICE: elementFlag=false; break;
		case LIGHTNING: elementFlag=true; break;

	}

}

	public void updateElement() {
		// Frames come in blocks of six plus one extra per element: 0 to 5 and 27 for BROWN, 6 to
		// 11 and 28 for GREY, 12 to 17 and 29 for YELLOW, 18 to 23 and 30 for BLUE. Any other
		// frame keeps the previous element.
		switch (attackFrame2) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 27:

				element = Element.BROWN; break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 28:

				element = Element.GREY; break;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 29:

				element = Element.YELLOW; break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 30:

				element = Element.BLUE; break;
			case 24:

				element = Element.FIRE; break;
			case 25:

				element = Element.LIGHTNING; break;
			case 26:

				element = Element.ICE; break;
		}
	}
}
