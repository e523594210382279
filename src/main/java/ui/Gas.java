package ui;

import androidx.appcompat.app.AppCompatActivity;

/** Base activity of the purchase screen. */
public class Gas extends AppCompatActivity {
}
