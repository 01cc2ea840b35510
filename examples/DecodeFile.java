import app.text.TextDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

public class DecodeFile {

    // prints the decoded text of the file named by the first argument
    public static void main(String[] args) throws Exception {
        byte[] fileInBytes = Files.readAllBytes(Path.of(args[0]));
        System.out.println(new TextDecoder().decodeToString(fileInBytes));
    }
}
