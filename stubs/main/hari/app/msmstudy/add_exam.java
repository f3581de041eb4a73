// Stand-in screen for a part of the larger app that is not in this source: titled by its manifest label.
package hari.app.msmstudy;

import androidx.appcompat.app.AppCompatActivity;

public class add_exam extends AppCompatActivity {
}
